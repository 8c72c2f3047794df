package com.torlanix.base.helper;

/**
 * Tells a promotion's kind from its condition type (TotalPrice, ReachQty, TotalQty) and its
 * discount type (DiscountPrice, DiscountRate, DiscountItem, FreeGift).
 */
public final class PromotionTypeChecker {

    private PromotionTypeChecker() {
    }

    /** Over a total price, an item at a special price. */
    public static boolean isTotalPriceItemPromotion(String condition, String discount) {
        return "TotalPrice".equals(condition) && "DiscountItem".equals(discount);
    }

    public static boolean isReachQtyPromotion(String condition, String discount) {
        return "ReachQty".equals(condition);
    }

    /** Over a total price, an amount or a rate off. */
    public static boolean isTotalPricePromotion(String condition, String discount) {
        return "TotalPrice".equals(condition) && ("DiscountPrice".equals(discount) || "DiscountRate".equals(discount));
    }

    public static boolean isTotalQtyPromotion(String condition, String discount) {
        return "TotalQty".equals(condition);
    }

    public static boolean isTotalPriceFreeGiftPromotion(String condition, String discount) {
        return "TotalPrice".equals(condition) && "FreeGift".equals(discount);
    }
}
