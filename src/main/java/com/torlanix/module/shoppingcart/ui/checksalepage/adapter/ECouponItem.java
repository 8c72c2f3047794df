/*
 * Sets the e-coupon row's text from the coupon state. A ticket names the coupon and shows the
 * discount, a code shows only the discount, and the other states show fixed messages. The discount
 * is formatted first, even when the chosen message does not use it.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.adapter;

import android.content.Context;

import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.CartRow;
import com.torlanix.module.shoppingcart.ui.checksalepage.ECouponType;
import com.torlanix.module.shoppingcart.ui.checksalepage.SalePageViewHolderAdapter;

import java.math.BigDecimal;

/**
 * The cart's e-coupon row: what the member's coupons can do for this cart.
 */
public final class ECouponItem implements CartRow {

    final ECouponType type;
    final ECouponCouponDetail coupon;
    final BigDecimal discount;

    public ECouponItem(ECouponType type, ECouponCouponDetail coupon, BigDecimal discount) {
        this.type = type;
        this.coupon = coupon;
        this.discount = discount;
    }

    @Override
    public int getViewType() { return 10005; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        Context context = holder.itemView.getContext();
        String amount = SalePageViewHolderAdapter.price(discount);
        // type must not be null, because a switch on a null enum throws NullPointerException.
        // coupon is read only in the TICKET case, so the other cases never touch it.
        switch (type) {
            case TICKET:
                holder.text.setText(context.getString(R.string.shoppingcart_ecoupon_ticket, coupon.Title, amount));
                break;
            case CODE:
                holder.text.setText(context.getString(R.string.shoppingcart_ecoupon_code, amount));
                break;
            case CANNOT_USE_NOW:
                holder.text.setText(R.string.shoppingcart_ecoupon_cannot_use);
                break;
            case DISABLE:
                holder.text.setText(R.string.shoppingcart_ecoupon_disable);
                break;
            // Any ECouponType constant not listed above falls back to the no-coupon message.
            default:
                holder.text.setText(R.string.shoppingcart_ecoupon_none);
        }
    }
}
