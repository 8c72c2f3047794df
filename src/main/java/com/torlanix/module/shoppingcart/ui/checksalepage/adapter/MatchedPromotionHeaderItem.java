/*
 * A stateless header row of view type 10012 that only sets the matched-promotion title; the
 * adapter argument is unused.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.CartRow;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;

/**
 * The header above the promotions the cart meets.
 */
public class MatchedPromotionHeaderItem implements CartRow {

    @Override
    public int getViewType() { return 10012; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        holder.text.setText(R.string.shoppingcart_promotion_matched);
    }
}
