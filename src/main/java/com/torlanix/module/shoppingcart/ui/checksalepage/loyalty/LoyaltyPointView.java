package com.torlanix.module.shoppingcart.ui.checksalepage.loyalty;

/**
 * The "use my points" row's listener.
 */
public final class LoyaltyPointView {

    private LoyaltyPointView() {
    }

    /** Told when the member turns the use of points on or off. */
    public interface OnUsingChangedListener {
        void onUsingChanged(boolean using);
    }
}
