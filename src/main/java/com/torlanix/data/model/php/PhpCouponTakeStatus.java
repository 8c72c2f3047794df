package com.torlanix.data.model.php;

/**
 * The answer to taking a store coupon: status "success", or a return code and message.
 */
public class PhpCouponTakeStatus {

    public String status;
    public String ReturnCode;
    public String msg;
}
