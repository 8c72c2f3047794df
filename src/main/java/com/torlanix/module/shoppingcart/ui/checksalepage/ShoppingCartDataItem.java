/*
 * Wraps the whole ShoppingCartData in one cart list row, keeping the top margin passed in and a
 * view type fixed to 10015 by the constructor.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.shoppingcart.CartListItem;

public final class ShoppingCartDataItem implements CartListItem {

    public ShoppingCartData shoppingCartData;
    private int topMargin;
    private int viewType;

    public ShoppingCartDataItem(ShoppingCartData data, int topMargin) {
        shoppingCartData = data;
        this.topMargin = topMargin;
        viewType = 10015;
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public int getTopMargin() {
        return topMargin;
    }
}
