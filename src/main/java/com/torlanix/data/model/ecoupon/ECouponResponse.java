package com.torlanix.data.model.ecoupon;

/**
 * The e-coupon API's answer: a return code ("API0001" is success), a message and the data.
 */
public class ECouponResponse<T> {

    public String ReturnCode;
    public String Message;
    public T Data;
}
