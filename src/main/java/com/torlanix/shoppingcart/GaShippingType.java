package com.torlanix.shoppingcart;

import androidx.annotation.StringRes;

import com.torlanix.AppResources;
import com.torlanix.TorlaNixApplication;

/**
 * Same constant names as ShippingType, each with its own ga_ string resource.
 */
public enum GaShippingType {
    Family(AppResources.string.ga_shoppingcart_shipping_family),
    SevenEleven(AppResources.string.ga_shoppingcart_shipping_seven),
    Home(AppResources.string.ga_shoppingcart_shipping_home),
    LocationPickup(AppResources.string.ga_shoppingcart_shipping_location_pickup),
    FamilyPickup(AppResources.string.ga_shoppingcart_shipping_family_pickup),
    SevenElevenPickup(AppResources.string.ga_shoppingcart_shipping_seven_pickup),
    CashOnDelivery(AppResources.string.ga_shoppingcart_shipping_cash_on_delivery),
    Oversea(AppResources.string.ga_shoppingcart_shipping_oversea),
    PartialPickup(AppResources.string.ga_shoppingcart_shipping_partial_pickup),
    Unknown(-1);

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
