package com.torlanix.data.model.ecoupon;

/**
 * One e-coupon of the member's list: the coupon and the member's copy of it.
 */
public class MemberECoupon {

    public ECouponDetail Coupon;
    public ECouponMemberECouponStatusList.Status Status;
}
