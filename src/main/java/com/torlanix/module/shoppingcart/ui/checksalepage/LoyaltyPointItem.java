/*
 * The loyalty points row. On every bind it reads the current LoyaltyPoint from the selector, shows
 * the check box checked when the points are in use, and labels it with the points and their
 * discount. A tap reports the new checked state back to the selector.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.view.View;

import com.torlanix.data.model.shoppingcart.v4.LoyaltyPoint;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.loyalty.LoyaltyPointSelector;

/**
 * The "use my points" row: a check box with the points and the discount they give.
 */
public final class LoyaltyPointItem implements CartRow {

    private final LoyaltyPointSelector selector;

    public LoyaltyPointItem(LoyaltyPointSelector selector) {
        this.selector = selector;
    }

    @Override
    public int getViewType() { return 10018; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        LoyaltyPoint point = selector.getLoyaltyPoint();
        // Every non-product row shares the plain text row layout, so this row turns the check on
        // itself.
        holder.check.setVisibility(View.VISIBLE);
        holder.check.setChecked(point.IsUsing);
        holder.check.setText(holder.itemView.getContext().getString(R.string.shoppingcart_use_points, point.Point,
                SalePageViewHolderAdapter.price(point.DiscountPrice)));
        // A check box toggles before its click listener runs, so isChecked here is the state the
        // shopper just chose.
        holder.check.setOnClickListener(v -> selector.setUsing(holder.check.isChecked()));
    }
}
