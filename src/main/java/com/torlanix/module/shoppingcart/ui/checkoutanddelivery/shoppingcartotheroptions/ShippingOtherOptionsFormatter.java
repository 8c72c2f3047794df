/*
 * Builds the fee text for one delivery type: the "free" string, the plain fee, or the fee with the
 * price above which shipping is free. When the caller asks, the text is prefixed with a
 * temperature label. Strings come from the application context held in TorlaNixApplication, not
 * from a caller's view.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions;

import android.content.Context;

import com.torlanix.TorlaNixApplication;
import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.TemperatureTypeDef;
import com.torlanix.data.type.ShippingFeeType;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;

/**
 * Describes a delivery type's fee: "free", the fee, or the fee and the price it is free over; with
 * the temperature first when asked.
 */
public final class ShippingOtherOptionsFormatter {

    public CharSequence format(DeliveryTypeList deliveryType, boolean showTemperatureBadge) {
        Context context = TorlaNixApplication.application;
        String fee;
        // Reaching the free-fee threshold wins over the fee type, so an OverPrice type whose
        // threshold is already met still reads "free".
        if (deliveryType.getIsReachFreeFee() || ShippingFeeType.Free.name().equals(deliveryType.getFeeTypeDef())) {
            fee = context.getString(R.string.shoppingcart_fee_free);
        } else if (ShippingFeeType.OverPrice.name().equals(deliveryType.getFeeTypeDef())) {
            // An OverPrice fee fills two slots: the fee first, then the price it is free over.
            fee = context.getString(R.string.shoppingcart_fee_over, SalePageViewHolderAdapter.price(deliveryType.getFee()),
                    SalePageViewHolderAdapter.price(deliveryType.getOverPrice()));
        } else {
            // Any other fee type shows the formatted fee alone; price() turns a null fee into
            // zero.
            fee = SalePageViewHolderAdapter.price(deliveryType.getFee());
        }
        if (!showTemperatureBadge) {
            return fee;
        }
        switch (TemperatureTypeDef.from(deliveryType.getTemperatureTypeDef())) {
            case Refrigerator:
                return context.getString(R.string.shoppingcart_header_refrigerator) + ", " + fee;
            case Freezer:
                return context.getString(R.string.shoppingcart_header_freezer) + ", " + fee;
            // Normal, and every value that TemperatureTypeDef.from maps to neither chilled nor
            // frozen, falls here.
            default:
                return context.getString(R.string.shoppingcart_temperature_normal) + ", " + fee;
        }
    }
}
