package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeItem;

/**
 * Holder of a group product row (10003): quantity buttons and remove.
 */
public final class SalePageItemViewHolder extends SwipeItem.SwipeViewHolder {

    public SalePageItemViewHolder(View itemView) {
        super(itemView);
    }
}
