/*
 * The buy-extra module row. For each sale page in the adapter's BuyExtraController, bind adds a
 * name-and-price label and an "add" button to the plain row's options container. A button tap
 * hands that page to controller.add. bind also records in the controller the index of the last
 * page shown.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.adapter.RowViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;

import java.util.List;

/**
 * The buy-extra module row: the sale pages offered, each with a button that adds it to the cart.
 */
public final class MiddleModuleItem implements CartRow {

    private final Activity activity;

    public MiddleModuleItem(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getViewType() { return 10021; }

    @Override
    public void bind(RowViewHolder holder, SalePageViewHolderAdapter adapter) {
        final BuyExtraController controller = adapter.buyExtraController;
        holder.text.setText(R.string.shoppingcart_buy_extra_title);
        List<SalePageList> pages = controller.salePageData.getSalePageList();
        for (final SalePageList page : pages) {
            // Views are built with the activity held by this row, one label and one button per
            // page, in list order.
            TextView name = new TextView(activity);
            name.setText(page.getTitle() + "  " + SalePageViewHolderAdapter.price(page.getPrice()));
            Button add = new Button(activity);
            add.setText(activity.getString(R.string.shoppingcart_buy_extra_add, page.getTitle()));
            add.setOnClickListener(v -> controller.add(page));
            holder.options.addView(name);
            holder.options.addView(add);
        }
        holder.options.setVisibility(android.view.View.VISIBLE);
        // The index of the last page; with three pages this is 2, and an empty list gives -1.
        controller.maxViewedPosition = pages.size() - 1;
    }
}
