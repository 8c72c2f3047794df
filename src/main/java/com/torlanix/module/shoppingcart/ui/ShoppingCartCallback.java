package com.torlanix.module.shoppingcart.ui;

import com.torlanix.module.shoppingcart.listener.OnCalculateErrorListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.ExtraAmountController;
import com.torlanix.shoppingcart.ShoppingCartFetchListener;

/**
 * What the cart screens ask of the Activity that hosts them.
 */
public interface ShoppingCartCallback {

    BuyExtraController getBuyExtraController();

    ExtraAmountController getExtraAmountController();

    void onFragmentStop();

    /** Fetches the cart, caches it and hands it to the listener. */
    void fetchShoppingCart(ShoppingCartFetchListener listener);

    /** Sends the cached cart to be recalculated, caches the answer and hands it to the listener. */
    void calculateShoppingCart(ShoppingCartFetchListener listener, OnCalculateErrorListener errorListener);
}
