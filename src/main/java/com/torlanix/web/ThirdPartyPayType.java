package com.torlanix.web;

/**
 * Payment services that send the member back to the app.
 */
public enum ThirdPartyPayType {
    JKOPay
}
