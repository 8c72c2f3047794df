/*
 * Pairs one pay type with whether it is chosen; the selected flag starts false.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import com.torlanix.data.model.shoppingcart.v4.DisplayPayType;

public final class PayTypeSelection {
    DisplayPayType payType;
    boolean selected = false;

    public PayTypeSelection(DisplayPayType payType) {
        this.payType = payType;
    }
}
