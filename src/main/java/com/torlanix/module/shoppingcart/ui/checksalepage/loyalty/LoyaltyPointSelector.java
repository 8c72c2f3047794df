/*
 * Wraps the cart data and a change listener. getLoyaltyPoint reads the points from the cart data
 * on each call, and setUsing forwards the member's choice to the listener without storing it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.loyalty;

import com.torlanix.data.model.shoppingcart.v4.LoyaltyPoint;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

/**
 * The cart's loyalty points and the member's choice to use them.
 */
public final class LoyaltyPointSelector {

    private final ShoppingCartData data;
    private final LoyaltyPointView.OnUsingChangedListener listener;

    public LoyaltyPointSelector(ShoppingCartData data, LoyaltyPointView.OnUsingChangedListener listener) {
        this.data = data;
        this.listener = listener;
    }

    public LoyaltyPoint getLoyaltyPoint() {
        return data.getLoyaltyPoint();
    }

    public void setUsing(boolean using) {
        // Nothing is kept here, so the current choice lives only with the listener.
        listener.onUsingChanged(using);
    }
}
