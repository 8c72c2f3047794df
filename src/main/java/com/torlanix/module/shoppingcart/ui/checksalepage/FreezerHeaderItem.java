/*
 * Header above frozen products. It reuses RefrigeratorHeaderItem's fields and top margin and
 * changes only the view type (10009) and the label text.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;

/**
 * The header above the frozen products.
 */
public final class FreezerHeaderItem extends RefrigeratorHeaderItem {

    public FreezerHeaderItem(String temperatureTypeDef, int topMargin) {
        super(temperatureTypeDef, topMargin);
    }

    @Override
    public int getViewType() { return 10009; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        holder.text.setText(R.string.shoppingcart_header_freezer);
    }
}
