package com.torlanix.module.shoppingcart.ui.checksalepage.shipping;

import android.view.View;

/**
 * The top error shown when the cart holds overseas products but may not ship overseas; its
 * layout carries the message.
 */
public final class OverseaErrorViewHolder {

    final View view;

    public OverseaErrorViewHolder(View view) {
        this.view = view;
    }
}
