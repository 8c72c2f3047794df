package com.torlanix.module.shoppingcart.listener;

/**
 * Told when a cart item was deleted.
 */
public interface OnDeleteCompleteListener {

    void onDeleted();
}
