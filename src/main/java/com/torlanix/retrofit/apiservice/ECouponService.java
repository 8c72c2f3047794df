package com.torlanix.retrofit.apiservice;

/**
 * Retrofit service of the e-coupon server.
 */
public interface ECouponService {
}
