/*
 * Shows one labelled row of the coupon detail page: a title line above a content line, stacked
 * vertically. The row gets 16dp horizontal and 8dp vertical padding and a white background passed
 * through ColorHelper.
 */
package com.torlanix.module.coupon.ui.detail;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torlanix.base.utils.g.ColorHelper;
import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.module.coupon.R;

public final class CouponDetailItemView extends LinearLayout {

    TextView titleView;
    TextView contentView;

    public CouponDetailItemView(@NonNull Context context) {
        super(context);
        inflate(getContext(), R.layout.detail_item, this);
        setOrientation(VERTICAL);
        setBackgroundColor(ColorHelper.getInstance()
                .adjustColor(getResources().getColor(android.R.color.white)));

        // Converts dp to pixels with the current display density, so the padding keeps its
        // physical size on different screens.
        int padding8DP = DensityUtils.dpToPx(8f, getResources().getDisplayMetrics());
        int padding16DP = DensityUtils.dpToPx(16f, getResources().getDisplayMetrics());

        setPadding(padding16DP, padding8DP, padding16DP, padding8DP);

        titleView = findViewById(R.id.detail_item_title);
        contentView = findViewById(R.id.detail_item_content);
    }

    /**
     * content is a CharSequence, so styled text is passed through to the view unchanged.
     */
    public final void setDetail(String detail, CharSequence content) {
        titleView.setText(detail);
        contentView.setText(content);
    }
}
