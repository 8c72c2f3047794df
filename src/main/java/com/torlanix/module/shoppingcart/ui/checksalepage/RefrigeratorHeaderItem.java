/*
 * Header above chilled products, drawn in the plain text row with view type 10008 and the top
 * margin given at construction. It is not final because FreezerHeaderItem extends it. The
 * temperature definition is stored, but bind shows a fixed label.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;

/**
 * The header above the chilled products.
 */
public class RefrigeratorHeaderItem implements CartRow {

    final String temperatureTypeDef;
    private final int topMargin;

    public RefrigeratorHeaderItem(String temperatureTypeDef, int topMargin) {
        this.temperatureTypeDef = temperatureTypeDef;
        this.topMargin = topMargin;
    }

    @Override
    public int getViewType() { return 10008; }

    @Override
    public int getTopMargin() { return topMargin; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        holder.text.setText(R.string.shoppingcart_header_refrigerator);
    }
}
