package com.torlanix.category.ui;

import android.content.Context;

/**
 * The small product card of product lists.
 */
public class SalePageSmallItemCardView extends SalePageBaseItemCardView {

    public SalePageSmallItemCardView(Context context) {
        super(context);
        setClickable(true);
    }
}
