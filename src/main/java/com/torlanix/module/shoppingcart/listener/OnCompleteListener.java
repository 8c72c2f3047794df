package com.torlanix.module.shoppingcart.listener;

/**
 * Told when a chain of cart calls has completed.
 */
public interface OnCompleteListener {

    void onComplete();
}
