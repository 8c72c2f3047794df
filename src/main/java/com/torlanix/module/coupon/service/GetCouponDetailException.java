package com.torlanix.module.coupon.service;

/**
 * Loading an e-coupon failed: EMPTY when the shop has no such coupon, MESSAGE with the server's
 * message.
 */
public class GetCouponDetailException extends Exception {

    public enum Type {
        EMPTY,
        MESSAGE
    }

    public final Type type;
    public final String message;

    public GetCouponDetailException(Type type, String message) {
        super(message);
        this.type = type;
        this.message = message;
    }
}
