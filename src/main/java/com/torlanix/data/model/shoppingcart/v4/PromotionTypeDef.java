/*
 * from() scans values() in order with case-sensitive equals, so null, a name in another case or
 * any unlisted name returns Unknown.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * Kinds of cart promotion; from() never returns null.
 */
public enum PromotionTypeDef {
    ReachQty, TotalPrice, TotalQty, TotalPriceFreeGift, PromotionEngine, Unknown;

    public static PromotionTypeDef from(String name) {
        for (PromotionTypeDef type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Unknown;
    }
}
