package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.shoppingcart.ShoppingCartItem;

/**
 * A product row of a temperature group (view type 10003), the kind the screen's swipe recognises.
 */
public interface GroupSalePageItem extends ShoppingCartItem {
}
