package com.torlanix.data.model.shoppingcart.v4;

/**
 * A gift that comes with a cart line.
 */
public class SalePageGiftList {

    public String Title;
}
