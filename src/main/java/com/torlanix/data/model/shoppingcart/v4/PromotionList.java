/*
 * A plain data holder: each getter returns the matching public field, and the two TypeDef fields
 * stay raw strings.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;

/**
 * A promotion of the cart: its rule types, whether the cart meets it, and its discount.
 */
public class PromotionList {

    public int PromotionId;
    public String Title;
    public String PromotionConditionTypeDef;
    public String PromotionConditionDiscountTypeDef;
    public boolean IsPromotionMatchCondition;
    public boolean IsPromotionEngine;
    /**
     * Starts as ZERO, so an absent discount reads as no discount rather than null.
     */
    public BigDecimal DiscountPrice = BigDecimal.ZERO;

    public int getPromotionId() { return PromotionId; }

    public String getTitle() { return Title; }

    public String getPromotionConditionTypeDef() { return PromotionConditionTypeDef; }

    public String getPromotionConditionDiscountTypeDef() { return PromotionConditionDiscountTypeDef; }

    /**
     * The two boolean getters use the is prefix, not getIs as other cart models do.
     */
    public boolean isPromotionMatchCondition() { return IsPromotionMatchCondition; }

    public boolean isPromotionEngine() { return IsPromotionEngine; }

    public BigDecimal getDiscountPrice() { return DiscountPrice; }
}
