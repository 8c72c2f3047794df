package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.shoppingcart.ShoppingCartItem;

/**
 * Product rows that a left swipe can remove.
 */
public final class SwipeItem {

    private SwipeItem() {
    }

    /**
     * Holder of a product row: title, SKU, a note, the price, and the quantity buttons (shown when
     * the quantity can change) and the remove button.
     */
    public static class SwipeViewHolder extends RecyclerView.ViewHolder {

        final TextView title;
        final TextView sku;
        final TextView note;
        final TextView price;
        final TextView qty;
        final View plus;
        final View minus;
        final View remove;

        public SwipeViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.salepage_title);
            sku = itemView.findViewById(R.id.salepage_sku);
            note = itemView.findViewById(R.id.salepage_note);
            price = itemView.findViewById(R.id.salepage_price);
            qty = itemView.findViewById(R.id.salepage_qty);
            plus = itemView.findViewById(R.id.salepage_plus);
            minus = itemView.findViewById(R.id.salepage_minus);
            remove = itemView.findViewById(R.id.salepage_remove);
        }

        /** The note under the title (sold out, why it can't be bought now), or null. */
        protected String note(ShoppingCartItem item) {
            return null;
        }

        public final void bind(final ShoppingCartItem item, final SalePageViewHolderAdapter adapter) {
            title.setText(item.getTitle());
            sku.setText(item.getSkuPropertyDisplay());
            String text = note(item);
            note.setText(text);
            note.setVisibility(text == null ? View.GONE : View.VISIBLE);
            price.setText(SalePageViewHolderAdapter.price(item.getTotalPayment()));
            qty.setText(String.valueOf(item.getQty()));
            int qtyButtons = item.isSelectable() ? View.VISIBLE : View.GONE;
            plus.setVisibility(qtyButtons);
            minus.setVisibility(qtyButtons);
            plus.setOnClickListener(v -> adapter.listener.onPlusClick(item));
            minus.setOnClickListener(v -> adapter.listener.onMinusClick(item));
            remove.setOnClickListener(v -> adapter.listener.onRemoveClick(item));
            title.setOnClickListener(v -> adapter.listener.onSalePageClick(item));
        }
    }
}
