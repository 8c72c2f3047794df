package com.torlanix.module.shoppingcart.listener;

/**
 * Told when the cart could not be recalculated.
 */
public interface OnCalculateErrorListener {

    void onError();
}
