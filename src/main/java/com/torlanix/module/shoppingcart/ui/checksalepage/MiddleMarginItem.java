/*
 * Cart list row with no data whose top margin is the middle_margin_top dimension, read from the
 * given Context on each getTopMargin call.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.shoppingcart.CartListItem;

public final class MiddleMarginItem implements CartListItem {

    private final Context context;

    public MiddleMarginItem(Context context) {
        this.context = context;
    }

    @Override
    public int getTopMargin() {
        return context.getResources().getDimensionPixelSize(R.dimen.middle_margin_top);
    }

    @Override
    public int getViewType() {
        return 10019;
    }
}
