package com.torlanix.module.coupon.service

/**
 * Taking a coupon failed; the message says why.
 */
class CollectCouponException(override val message: String) : Exception()
