/*
 * Abstract base for a pay type option row: a LinearLayout whose subclasses draw themselves in
 * bind, using their list position, the pay type selection and the shop's display settings.
 */
package com.torlanix.module.shoppingcart.ui.checkoutanddelivery;

import android.content.Context;
import android.widget.LinearLayout;

import com.torlanix.data.model.shoppingcart.v4.ShopPayTypeDisplaySettingDetail;

import java.util.List;

/**
 * A pay type option row of step 2.
 */
public abstract class CheckoutOptionRow extends LinearLayout {

    public CheckoutOptionRow(Context context) {
        super(context);
    }

    public abstract void bind(int position, PayTypeSelection selection, List<ShopPayTypeDisplaySettingDetail> settings);
}
