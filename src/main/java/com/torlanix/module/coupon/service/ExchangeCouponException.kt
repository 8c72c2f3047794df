/*
 * Exception whose message is supplied through the overridden message property, with no cause
 * attached.
 */
package com.torlanix.module.coupon.service

class ExchangeCouponException(override val message: String) : Exception()
