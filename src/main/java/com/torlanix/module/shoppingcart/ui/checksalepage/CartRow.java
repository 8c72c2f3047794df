package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;
import com.torlanix.shoppingcart.CartListItem;

/**
 * A list row that is not a product line: it fills the plain row holder itself.
 */
public interface CartRow extends CartListItem {

    void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter);
}
