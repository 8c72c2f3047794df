/*
 * Maps each shipping method to a string resource resolved with a caller-supplied Context;
 * fromString turns a name into a constant, falling back to Unknown.
 */
package com.torlanix.shoppingcart;

import android.content.Context;

import androidx.annotation.StringRes;

import com.torlanix.R;

public enum ShippingType {
    Family(R.string.shoppingcart_shipping_family),
    SevenEleven(R.string.shoppingcart_shipping_seven),
    Home(R.string.shoppingcart_shipping_home),
    LocationPickup(R.string.shoppingcart_shipping_location_pickup),
    FamilyPickup(R.string.shoppingcart_shipping_family_pickup),
    SevenElevenPickup(R.string.shoppingcart_shipping_seven_pickup),
    CashOnDelivery(R.string.shoppingcart_shipping_cash_on_delivery),
    Oversea(R.string.shoppingcart_shipping_oversea),
    PartialPickup(R.string.shoppingcart_shipping_partial_pickup),
    Unknown(-1);

    @StringRes
    int labelResId;

    ShippingType(@StringRes int labelResId) {
        this.labelResId = labelResId;
    }

    public final String getLabel(Context context) {
        if (this == Unknown) {
            return "";
        } else {
            return context.getString(labelResId);
        }
    }

    public static ShippingType fromString(String name) {
        // valueOf throws NullPointerException on null, which the catch below would not handle, so
        // null is mapped to Unknown here.
        if (name == null) return Unknown;

        try {
            // valueOf matches the exact, case-sensitive constant name: "Home" gives Home, while
            // "home" throws and yields Unknown.
            return ShippingType.valueOf(name);
        } catch (IllegalArgumentException ignored) {
            return Unknown;
        }
    }
}
