/*
 * Callback that receives the coupon of a clicked card.
 */
package com.torlanix.module.coupon.ui.callback;

import com.torlanix.module.coupon.model.Coupon;

public interface OnClickCouponListener {

    void onClickCoupon(Coupon coupon);
}
