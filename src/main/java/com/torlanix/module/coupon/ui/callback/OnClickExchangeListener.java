/*
 * Callback that receives the coupon a user chose to exchange.
 */
package com.torlanix.module.coupon.ui.callback;

import com.torlanix.module.coupon.model.Coupon;

public interface OnClickExchangeListener {

    void onClickExchange(Coupon coupon);
}
