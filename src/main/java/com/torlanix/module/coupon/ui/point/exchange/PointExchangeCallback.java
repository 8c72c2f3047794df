package com.torlanix.module.coupon.ui.point.exchange;

/**
 * The end of a point exchange.
 */
public interface PointExchangeCallback {

    void onSuccess();

    void onError(Throwable throwable);
}
