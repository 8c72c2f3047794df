package com.torlanix.data.type;

/**
 * Fee rules of a delivery type: fixed, free, or free over a price.
 */
public enum ShippingFeeType {
    Fixed, Free, OverPrice
}
