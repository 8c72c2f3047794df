/*
 * Lets the user swipe some cart rows toward the start edge and hands a finished swipe to the
 * adapter's listener. getMovementFlags enables start swipes, with no dragging, only for sale page,
 * labelled, basic and cart data holders; all others get no movement. While a swipe is drawn only
 * the inner item view slides and the favorite/delete view behind it is shown, and clearView resets
 * the slide and hides that view again.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.SalePageBasicViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.SalePageItemViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.SalePageWithLabelViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.ShoppingCartDataViewHolder;

public final class SwipeDeleteCallback extends ItemTouchHelper.Callback {

    private SalePageViewHolderAdapter adapter;
    private TextView favoriteOrDeleteView;
    private View salePageItemView;

    public SwipeDeleteCallback(SalePageViewHolderAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Any other holder, such as a header row, returns zero flags and cannot be swiped.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int dragFlags = 0;
        int swipeFlags = 0;

        if (viewHolder instanceof SalePageItemViewHolder
                || viewHolder instanceof ShoppingCartDataViewHolder
                || viewHolder instanceof SalePageWithLabelViewHolder
                || viewHolder instanceof SalePageBasicViewHolder) {

            SwipeItem.SwipeViewHolder salePageItemViewHolder = (SwipeItem.SwipeViewHolder) viewHolder;
            // The views are cached in fields; onChildDraw and clearView look them up again in the
            // holder they are given.
            salePageItemView = salePageItemViewHolder.itemView.findViewById(R.id.shoppingcart_salepage_item_view);
            favoriteOrDeleteView = salePageItemViewHolder.itemView.findViewById(R.id.tv_shoppingcart_favorite_or_delete);

            swipeFlags = ItemTouchHelper.START;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * Dragging is off because dragFlags is always 0, so rows never reorder.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    /**
     * The swipe direction is not passed on; the listener receives only the holder.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.listener.onSwiped(viewHolder);
    }

    /**
     * Passing the inner item view rather than itemView to the default UI util makes only the
     * foreground move by dX, exposing the favorite/delete view made visible behind it.
     */
    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        salePageItemView = viewHolder.itemView.findViewById(R.id.shoppingcart_salepage_item_view);
        favoriteOrDeleteView = viewHolder.itemView.findViewById(R.id.tv_shoppingcart_favorite_or_delete);
        final View foregroundView = salePageItemView;
        getDefaultUIUtil().onDraw(c, recyclerView, foregroundView, dX, dY, actionState, isCurrentlyActive);
        favoriteOrDeleteView.setVisibility(View.VISIBLE);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        salePageItemView = viewHolder.itemView.findViewById(R.id.shoppingcart_salepage_item_view);
        favoriteOrDeleteView = viewHolder.itemView.findViewById(R.id.tv_shoppingcart_favorite_or_delete);
        // Resets the foreground translation so a recycled row starts unshifted, and hides the
        // favorite/delete view until the next swipe draws it.
        getDefaultUIUtil().clearView(salePageItemView);
        favoriteOrDeleteView.setVisibility(View.GONE);
    }
}
