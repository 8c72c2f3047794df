package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.shoppingcart.v4.DisplayShippingTypeList;

/**
 * Pairs one shipping type with whether it is chosen. It starts unselected.
 */
public final class ShippingTypeSelection {
    DisplayShippingTypeList shippingType;
    boolean selected = false;

    public ShippingTypeSelection(DisplayShippingTypeList shippingType) {
        this.shippingType = shippingType;
    }
}
