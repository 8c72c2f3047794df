package com.torlanix.module.coupon.ui.detail;

/**
 * The detail page's module; its objects are made by CouponComponent.
 */
public final class CouponDetailModule {
}
