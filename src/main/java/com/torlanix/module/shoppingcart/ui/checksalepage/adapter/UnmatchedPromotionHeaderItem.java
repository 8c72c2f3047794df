/*
 * A stateless header row of view type 10013 that only sets the unmatched-promotion title; the
 * adapter argument is unused.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.CartRow;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;

/**
 * The header above the promotions the cart does not meet yet.
 */
public class UnmatchedPromotionHeaderItem implements CartRow {

    @Override
    public int getViewType() { return 10013; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        holder.text.setText(R.string.shoppingcart_promotion_unmatched);
    }
}
