/*
 * Row that tells the shopper how much more to spend on one delivery type to reach free shipping.
 * bind writes the type name and the formatted gap into the shared plain row's text, and a tap
 * calls the adapter's listener. The view type 10016 and the top margin given at construction are
 * reported to the list.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import com.torlanix.data.model.shoppingcart.v4.DeliveryTypeList;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;

import java.math.BigDecimal;
import java.util.List;

/**
 * "Spend this much more for free shipping" of one selected delivery type; a tap opens the
 * free-shipping promotion.
 */
public final class DeliveryTypeItem implements CartRow {

    final DeliveryTypeList deliveryType;
    /**
     * The amount still missing for free shipping; a null value prints as zero through price().
     */
    final BigDecimal shippingFeeGap;
    final List<SalePageGroupList> groups;
    private final int topMargin;

    public DeliveryTypeItem(DeliveryTypeList deliveryType, BigDecimal shippingFeeGap, List<SalePageGroupList> groups,
                            int topMargin) {
        this.deliveryType = deliveryType;
        this.shippingFeeGap = shippingFeeGap;
        this.groups = groups;
        this.topMargin = topMargin;
    }

    @Override
    public int getViewType() { return 10016; }

    @Override
    public int getTopMargin() { return topMargin; }

    @Override
    public void bind(RowViewHolder holder, final SalePageViewHolderAdapter adapter) {
        holder.text.setText(holder.itemView.getContext().getString(R.string.shoppingcart_free_shipping_gap,
                deliveryType.getTypeName(), SalePageViewHolderAdapter.price(shippingFeeGap)));
        holder.itemView.setOnClickListener(v -> {
            // The listener may be unset, in which case the tap does nothing.
            if (adapter.listener != null) {
                adapter.listener.onFreeShippingClick();
            }
        });
    }
}
