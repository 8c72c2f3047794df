/*
 * Product-row holder whose note always states the spend threshold the cart has yet to reach. The
 * note is never null, so the shared bind in SwipeViewHolder always shows it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import android.view.View;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.SwipeItem;
import com.torlanix.shoppingcart.ShoppingCartItem;

/**
 * Holder of a purchase-extra row whose spending threshold the cart has not reached (10020).
 */
public final class SalePageBasicViewHolder extends SwipeItem.SwipeViewHolder {

    public SalePageBasicViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected String note(ShoppingCartItem item) {
        // The item's threshold is formatted with the adapter's price helper and then placed into
        // the string resource.
        return itemView.getContext().getString(R.string.shoppingcart_under_threshold,
                SalePageViewHolderAdapter.price(item.getPurchaseExtraAmountThreshold()));
    }
}
