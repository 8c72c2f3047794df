package com.torlanix.coupon;

import com.torlanix.data.model.php.PhpCouponItem;

/**
 * Rules of store coupons: where a coupon's serial numbers come from (its origin type) and what
 * kind of coupon it is.
 */
public class CouponOriginTypes {

    static final String TORLANIX = "TorlaNix";
    static final String FAMILY_CODE = "FamilyCode";
    static final String FAMIPORT = "Famiport";
    static final String SHOW_SCREEN_TO_SHOP = "ShowScreenToShop";
    static final String FAMILY_BARCODE = "FamilyBarcode";
    static final String CAMPAIGN = "Campaign";
    static final String STORE = "Store";
    static final String KIND_VIP = "vip";
    static final String KIND_QUALIFICATION = "qualification";

    public static boolean isTorlaNix(String originType) {
        return TORLANIX.equals(originType);
    }

    public static boolean isFamilyCode(String originType) {
        return FAMILY_CODE.equals(originType);
    }

    public static boolean isFamiport(String originType) {
        return FAMIPORT.equals(originType);
    }

    public static boolean isShowScreenToShop(String originType) {
        return SHOW_SCREEN_TO_SHOP.equals(originType);
    }

    public static boolean isFamilyBarcode(String originType) {
        return FAMILY_BARCODE.equals(originType);
    }

    public static boolean isCampaignOrigin(String originType) {
        return CAMPAIGN.equals(originType);
    }

    public static boolean isStoreOrigin(String originType) {
        return STORE.equals(originType);
    }

    /** A member (VIP) coupon: the member holds it without taking it. */
    public static boolean isVipCoupon(PhpCouponItem item) {
        return KIND_VIP.equals(item.coupon.kind);
    }

    /** A coupon only members of some qualification may take. */
    public static boolean isQualificationKind(String kind) {
        return KIND_QUALIFICATION.equals(kind);
    }

    /** The server enables a qualification coupon for the members it allows. */
    public static boolean isEligibleCoupon(PhpCouponItem item) {
        return item.coupon.isEnabled;
    }

    /** Some are left: fewer are taken (usage_limit) than are offered (count_limit). */
    public static boolean isWithinLimit(PhpCouponItem item) {
        return item.coupon.count_limit > item.coupon.usage_limit;
    }

    public boolean isKind(String kind) {
        return isQualificationKind(kind);
    }

    /** A list row opens its detail page when the app knows how to use the coupon. */
    public boolean isAllowedToOpen(PhpCouponItem item) {
        String type = item.coupon.serial_number_origin_type;
        return isTorlaNix(type) || isFamilyCode(type) || isFamiport(type) || isShowScreenToShop(type)
                || isFamilyBarcode(type) || isCampaignOrigin(type) || isStoreOrigin(type);
    }
}
