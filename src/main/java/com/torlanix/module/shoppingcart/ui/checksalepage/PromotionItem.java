/*
 * Promotion row shared by the promotion subclasses. bind shows the title, adds the discount only
 * when it is above zero, and on tap passes the promotion id, the type name and whether the cart
 * meets the promotion to the adapter's listener.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.data.model.shoppingcart.v4.PromotionList;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;

import java.math.BigDecimal;

/**
 * A promotion row: its title and, when the cart meets it, its discount; a tap opens it.
 */
public class PromotionItem implements CartRow {

    final PromotionList promotion;
    /**
     * Its name is what the listener gets as the promotion kind.
     */
    final PromotionTypeDef type;

    public PromotionItem(PromotionList promotion, PromotionTypeDef type) {
        this.promotion = promotion;
        this.type = type;
    }

    @Override
    public int getViewType() { return 10010; }

    @Override
    public void bind(RowViewHolder holder, final SalePageViewHolderAdapter adapter) {
        BigDecimal discount = promotion.getDiscountPrice();
        // A discount of 30 gives the title, two spaces, a minus sign and 30 formatted with the
        // currency symbol; a null, zero or negative discount gives the title alone.
        holder.text.setText(promotion.getTitle() + (discount != null && discount.signum() > 0
                ? "  -" + SalePageViewHolderAdapter.price(discount) : ""));
        holder.itemView.setOnClickListener(v -> {
            // Taps are ignored while no listener is set.
            if (adapter.listener != null) {
                adapter.listener.onPromotionClick(promotion.getPromotionId(), type.name(),
                        promotion.isPromotionMatchCondition());
            }
        });
    }
}
