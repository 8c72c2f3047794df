/*
 * Builds the shipping-area row with one radio option per area from the selector. Each option is
 * checked from its IsSelected flag. Clicking an option hands that area to
 * ShippingAreaSelector.select, which writes the choice into the cached cart and tells its
 * listener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;
import android.widget.RadioButton;

import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.shipping.ShippingAreaSelector;

/**
 * The shipping area row: one option per area; choosing one hands it to the selector.
 */
public final class ShippingAreaItem implements CartRow {

    private final Context context;
    private final ShippingAreaSelector selector;

    public ShippingAreaItem(Context context, ShippingAreaSelector selector) {
        this.context = context;
        this.selector = selector;
    }

    @Override
    public int getViewType() { return 10017; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        holder.text.setText(R.string.shoppingcart_shipping_area);
        // Every bind makes a new RadioButton for each area. The buttons sit in a plain
        // LinearLayout rather than a RadioGroup, so the checked marks come only from IsSelected at
        // bind time.
        for (final ShippingArea area : selector.getAreas()) {
            RadioButton option = new RadioButton(context);
            option.setText(area.Name);
            option.setChecked(area.IsSelected);
            option.setOnClickListener(v -> selector.select(area));
            holder.options.addView(option);
        }
        // RowViewHolder.clear hides the options list, so it is made visible again once it has been
        // filled.
        holder.options.setVisibility(android.view.View.VISIBLE);
    }
}
