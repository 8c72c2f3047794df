/*
 * Product-row holder whose note says the chosen shipping type cannot deliver this row, naming the
 * label when the item carries one.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import android.view.View;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeItem;
import com.torlanix.shoppingcart.SalePageCartItemWithLabel;
import com.torlanix.shoppingcart.ShoppingCartItem;

/**
 * Holder of a row the chosen shipping type cannot deliver (10007); its label names that type.
 */
public final class SalePageWithLabelViewHolder extends SwipeItem.SwipeViewHolder {

    public SalePageWithLabelViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected String note(ShoppingCartItem item) {
        // The cast requires every item bound here to be a SalePageCartItemWithLabel; any other
        // ShoppingCartItem throws ClassCastException.
        String label = ((SalePageCartItemWithLabel) item).label;
        // A null or empty label falls back to the unlabelled message; otherwise the label fills
        // the formatted one. Either way the note is never null, so it is always shown.
        return label == null || label.isEmpty() ? itemView.getContext().getString(R.string.shoppingcart_unmapped)
                : itemView.getContext().getString(R.string.shoppingcart_unmapped_label, label);
    }
}
