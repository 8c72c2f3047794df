/*
 * Product-row holder whose note is always the sold-out text, so the shared bind always shows it
 * for these rows.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import android.view.View;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeItem;
import com.torlanix.shoppingcart.ShoppingCartItem;

/**
 * Holder of a sold-out row (10004).
 */
public final class ShoppingCartDataViewHolder extends SwipeItem.SwipeViewHolder {

    public ShoppingCartDataViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected String note(ShoppingCartItem item) {
        // The text does not depend on the item passed in.
        return itemView.getContext().getString(R.string.shoppingcart_soldout);
    }
}
