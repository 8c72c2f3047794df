package com.torlanix.module.coupon.model;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * An e-coupon as the coupon screens show it, with its state for the signed-in member
 * (made by CouponManager.createCoupon).
 */
public class Coupon {

    public int id;
    public int couponId;
    public long slaveId;
    public CouponStatus status = CouponStatus.UNKNOWN;
    /** Kind of coupon: "Discount", "Gift" or "FreeShipping". */
    public String tagType;
    /** The discount the tag shows, e.g. "100". */
    public String tagValue;
    /** Where it is used: "Online" or "Offline". */
    public String tagCategory;
    public String title;
    public String name;
    public String description;
    public String imageUrl;
    public String giftUrl;
    public double exchangePoint;
    public String memberLevelName;
    public String ruleType;
    public double ruleValue;
    public double minimumPrice;
    public String buttonText;
    public boolean isOnline;
    public boolean isOffline;
    /** End of the time to take (or exchange) it. */
    public TorlanixDate endDateTime;
    public TorlanixDate endTime;
    public TorlanixDate usingStartDateTime;
    /** End of the time to use it. */
    public TorlanixDate usingEndDateTime;

    /** A coupon's state for the member at a given time. */
    public enum CouponStatus {
        AVAILABLE,
        BEFORE_COLLECT_TIME,
        COLLECTED,
        BEFORE_USE_TIME,
        CAN_POINT_EXCHANGE,
        COUPON_CANNOT_GET_POINT_INFO,
        EXCHANGED,
        POINT_NOT_ENOUGH,
        PRE_LOAD,
        USED,
        UNKNOWN,
        AFTER_USE_TIME,
        NO_MORE_COUPONS,
        AFTER_COLLECT_TIME,
        FIRST_DOWNLOAD_DEVICE_COLLECTED,
        FIRST_DOWNLOAD_NOT_QUALIFIED
    }
}
