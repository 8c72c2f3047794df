package com.torlanix.share.coupon;

import android.content.Context;

/**
 * What a shared coupon says: its shop, its name and its id.
 */
public class CouponShareData {

    public final Context context;
    public final String shopTitle;
    public final String couponName;
    public final int couponId;

    public CouponShareData(Context context, String shopTitle, String couponName, int couponId) {
        this.context = context;
        this.shopTitle = shopTitle;
        this.couponName = couponName;
        this.couponId = couponId;
    }
}
