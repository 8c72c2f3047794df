package com.torlanix.data.model.shoppingcart.v4;

/**
 * A promotion a cart line takes part in.
 */
public class SalePagePromotionList {

    public int PromotionId;
}
