/*
 * Abstract base for a shipping type option row: a LinearLayout that subclasses fill in bind from
 * the row's position, its ShippingTypeSelection and the shop's display settings.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.widget.LinearLayout;

import com.torlanix.data.model.shoppingcart.v4.ShopShippingTypeDisplaySettingDetail;

import java.util.List;

/**
 * A shipping type option row of step 2.
 */
public abstract class ShippingTypeRowBase extends LinearLayout {

    public ShippingTypeRowBase(Context context) {
        super(context);
    }

    /**
     * Subclasses keep this listener for their radio button; the base class stores nothing itself.
     */
    public abstract void setOnCheckRadioClickListener(ShippingTypeRadioView.ShippingTypeActionListener listener);

    public abstract void bind(int position, ShippingTypeSelection selection,
                              List<ShopShippingTypeDisplaySettingDetail> settings);
}
