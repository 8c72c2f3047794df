package com.torlanix.module.shoppingcart.ui.checksalepage.shipping;

import com.torlanix.data.model.shoppingcart.v4.ShippingArea;

/**
 * The shipping area row's listener.
 */
public final class ShippingAreaView {

    private ShippingAreaView() {
    }

    /** Told after the chosen area was written into the cached cart. */
    public interface OnAreaSelectedListener {
        void onAreaSelected(ShippingArea area);
    }
}
