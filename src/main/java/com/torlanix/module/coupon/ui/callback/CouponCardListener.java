package com.torlanix.module.coupon.ui.callback;

import com.torlanix.module.coupon.model.Coupon;

/**
 * A card that shows one coupon.
 */
public interface CouponCardListener {

    void bindCoupon(Coupon coupon);
}
