/*
 * Maps each shipping method to a ga_-prefixed string resource and resolves it through the global
 * application context, so a label needs no Context argument. The constant names match
 * ShippingType, but the resources differ and there is no lookup by name.
 */
package com.torlanix.shoppingcart;

import androidx.annotation.StringRes;

import com.torlanix.R;
import com.torlanix.TorlaNixApplication;

public enum GaShippingType {
    Family(R.string.ga_shoppingcart_shipping_family),
    SevenEleven(R.string.ga_shoppingcart_shipping_seven),
    Home(R.string.ga_shoppingcart_shipping_home),
    LocationPickup(R.string.ga_shoppingcart_shipping_location_pickup),
    FamilyPickup(R.string.ga_shoppingcart_shipping_family_pickup),
    SevenElevenPickup(R.string.ga_shoppingcart_shipping_seven_pickup),
    CashOnDelivery(R.string.ga_shoppingcart_shipping_cash_on_delivery),
    Oversea(R.string.ga_shoppingcart_shipping_oversea),
    PartialPickup(R.string.ga_shoppingcart_shipping_partial_pickup),
    Unknown(-1);

    /**
     * Not final and package-private, so other classes in this package can read or reassign it;
     * getLabel uses whatever value it holds.
     */
    @StringRes
    int labelResId;

    GaShippingType(@StringRes int labelResId) {
        this.labelResId = labelResId;
    }

    /**
     * Uses the application context, so TorlaNixApplication.application must be set. Unknown returns an
     * empty string without a lookup.
     */
    public final String getLabel() {
        if (this == Unknown) {
            return "";
        } else {
            return TorlaNixApplication.application.getString(labelResId);
        }
    }

}
