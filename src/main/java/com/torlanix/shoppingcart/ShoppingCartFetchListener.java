package com.torlanix.shoppingcart;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

/**
 * Define the events that will occur after the shopping cart data fetched.
 *
 */
public interface ShoppingCartFetchListener {

    /**
     * Implement the action once the shopping cart data is fetched.
     *
     * @param shoppingCart data
     */
    void onFetchShoppingCart(ShoppingCartV4 shoppingCart);

}
