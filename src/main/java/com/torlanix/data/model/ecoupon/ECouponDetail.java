package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * An e-coupon of the shop as the e-coupon API sends it.
 */
public class ECouponDetail {

    public int Id;
    public long SlaveId;
    public String Title;
    public String Description;
    /** "Discount" (DiscountValue off), "Gift" (a gift, GiftUrl shows it) or "FreeShipping". */
    public String TypeDef;
    public double DiscountValue;
    public double MinimumPrice;
    public String ImageUrl;
    public String GiftUrl;
    /** Points to spend to exchange it; 0 when it is taken for free. */
    public double ExchangePoint;
    public boolean IsOnline;
    public boolean IsOffline;
    public String MemberLevelName;
    public int TotalQty;
    public int RemainingQty;
    public TorlanixDate StartDateTime;
    public TorlanixDate EndDateTime;
    public TorlanixDate UsingStartDateTime;
    public TorlanixDate UsingEndDateTime;
}
