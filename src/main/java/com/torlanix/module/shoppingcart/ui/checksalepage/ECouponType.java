package com.torlanix.module.shoppingcart.ui.checksalepage;

/**
 * States of the cart's e-coupon row.
 */
public enum ECouponType {
    CANNOT_USE_NOW, TICKET, CODE, NONE, DISABLE
}
