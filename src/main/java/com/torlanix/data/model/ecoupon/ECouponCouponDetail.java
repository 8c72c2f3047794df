package com.torlanix.data.model.ecoupon;

/**
 * A member's e-coupon as the cart lists it, with whether it can be used on this cart.
 */
public class ECouponCouponDetail {

    public int Id;
    public String Title;
    public boolean IsOnline;
    public boolean IsAchieveUsingMinPrice;
    public boolean IsShoppingCartItemsMeetRange;
}
