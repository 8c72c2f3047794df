package com.torlanix.data.model.php;

/**
 * The answer to using a store coupon (or checking a used one): status, message and the coupon
 * with its serial numbers.
 */
public class PhpCouponUseStatus {

    public String status;
    public String msg;
    public PhpCoupon coupon;
}
