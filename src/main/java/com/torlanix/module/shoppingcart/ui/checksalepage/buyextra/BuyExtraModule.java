package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart's add-more modules (buy-extra, extra amount): they ask the screen to refetch the cart
 * after adding to it.
 */
public final class BuyExtraModule {

    private BuyExtraModule() {
    }

    /** Refetches the cart. */
    public interface OnRefreshCartListener {
        void onRefreshCart();
    }

    /** The screens a module asks to refetch; each is registered once. */
    public static final class Notifier {

        public final List<OnRefreshCartListener> listeners = new ArrayList<>();

        public void register(OnRefreshCartListener listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        void notifyRefresh() {
            for (OnRefreshCartListener listener : new ArrayList<>(listeners)) {
                listener.onRefreshCart();
            }
        }
    }
}
