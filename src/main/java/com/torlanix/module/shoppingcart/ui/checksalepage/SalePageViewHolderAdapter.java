/*
 * Feeds the cart's RecyclerView from a list of CartListItem. Each item's getViewType picks the
 * holder: the four product types share one layout and get swipeable holders, and every other type
 * gets a RowViewHolder. For plain rows, CartRow items bind themselves with this adapter, which
 * gives them the listener and the buy-extra controller. The summary and extra-amount rows are
 * filled here. price() is the shared currency formatter that every row uses.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.SalePageBasicViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.SalePageItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.SalePageWithLabelViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.ShoppingCartDataViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.ExtraAmountController;
import com.torlanix.shoppingcart.CartListItem;
import com.torlanix.shoppingcart.ShoppingCartItem;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * The cart list: product rows (group 10003, sold-out 10004, not deliverable 10007, under threshold
 * 10020) in swipeable holders, every other row in a plain one. Row actions go to the listener.
 */
public final class SalePageViewHolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * What the rows' buttons and the swipe ask of the screen.
     */
    public interface OnItemActionListener {
        void onPlusClick(ShoppingCartItem item);

        void onMinusClick(ShoppingCartItem item);

        void onRemoveClick(ShoppingCartItem item);

        void onActivityWordClick(int id, String name);

        /**
         * The name is the promotion type's enum name; the flag tells whether the cart meets the
         * promotion.
         */
        void onPromotionClick(int id, String name, boolean isPromotionMatch);

        void onSalePageClick(ShoppingCartItem item);

        void onFreeShippingClick();

        void onShippingClick();

        void onSwiped(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Positions in this list are adapter positions, so callers that change it must notify the
     * adapter themselves.
     */
    public ArrayList<CartListItem> items = new ArrayList<>();
    /**
     * May be null: CartRow items check it before calling, but the summary and extra-amount clicks
     * below call it directly.
     */
    public OnItemActionListener listener;
    final Context context;
    final BuyExtraController buyExtraController;
    final ExtraAmountController extraAmountController;

    public SalePageViewHolderAdapter(Activity activity, BuyExtraController buyExtraController,
                                     ExtraAmountController extraAmountController) {
        this.context = activity;
        this.buyExtraController = buyExtraController;
        this.extraAmountController = extraAmountController;
    }

    /** A price with the shop's currency symbol. */
    public static String price(BigDecimal amount) {
        // A null amount is formatted as zero.
        return PriceFormatHelper.getInstance().formatPrice(amount == null ? BigDecimal.ZERO : amount)
                .withCurrencySymbol().toString();
    }

    public CartListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every item must return one of the four product types or a type meant for the plain row,
        // because onCreateViewHolder decides the holder from this value alone.
        return items.get(position).getViewType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The four product view types inflate the same layout and differ only in holder class.
        if (viewType == 10003 || viewType == 10004 || viewType == 10007 || viewType == 10020) {
            android.view.View row = inflater.inflate(R.layout.shoppingcart_salepage_item, parent, false);
            switch (viewType) {
                case 10003:
                    return new SalePageItemViewHolder(row);
                case 10004:
                    return new ShoppingCartDataViewHolder(row);
                case 10007:
                    return new SalePageWithLabelViewHolder(row);
                default:
                    return new SalePageBasicViewHolder(row);
            }
        }
        // Every other view type, including the header, promotion and summary rows, gets the plain
        // text row.
        return new RowViewHolder(inflater.inflate(R.layout.shoppingcart_text_row, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CartListItem item = items.get(position);
        // A swipe holder needs the item cast to ShoppingCartItem, so any item at a product view
        // type must implement it.
        if (holder instanceof SwipeItem.SwipeViewHolder) {
            ((SwipeItem.SwipeViewHolder) holder).bind((ShoppingCartItem) item, this);
            return;
        }
        // Any holder that is not a swipe holder came from the plain-row branch of
        // onCreateViewHolder, so this cast matches.
        RowViewHolder row = (RowViewHolder) holder;
        // Holders are reused between rows, so clear() runs before each plain bind; an item that
        // matches none of the branches below stays as clear() leaves it.
        row.clear();
        if (item instanceof CartRow) {
            ((CartRow) item).bind(row, this);
        } else if (item instanceof ShoppingCartDataItem) {
            ShoppingCartData data = ((ShoppingCartDataItem) item).shoppingCartData;
            // A null loyalty point adds nothing to the discount.
            BigDecimal points = data.getLoyaltyPoint() == null ? BigDecimal.ZERO : data.getLoyaltyPoint().DiscountPrice;
            // The discount slot is the promotion discount plus the points discount, for example 50
            // and 20 give 70.
            row.text.setText(context.getString(R.string.shoppingcart_summary, price(data.getSubTotalPayment()),
                    price(data.getPromotionDiscount().add(points)), price(data.getShippingFee()),
                    price(data.getTotalPayment())));
            row.itemView.setOnClickListener(v -> listener.onShippingClick());
        } else if (item instanceof MiddleMarginItem && extraAmountController.isShown()) {
            row.text.setText(context.getString(R.string.shoppingcart_extra_amount,
                    price(extraAmountController.unReachPurchaseExtraAmount)));
            row.itemView.setOnClickListener(v -> listener.onFreeShippingClick());
        }
    }
}
