/*
 * Builds a placeholder card with the same size, corners, elevation and background as the coupon
 * ticket card, but filled from its own layout. Binding a coupon and setting a click listener both
 * do nothing, so the card ignores data and clicks and only takes up a card's space.
 */
package com.torlanix.module.coupon.ui.callback;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;

public final class CouponTicketPreLoadView extends CardView implements CouponCardListener {

    public CouponTicketPreLoadView(Context context) {
        super(context);
        // Inflates the placeholder layout into this card; the card keeps no references to any of
        // its child views.
        inflate(context, R.layout.coupon_ticket_pre_load, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(181f, getResources().getDisplayMetrics())));
        setRadius(DensityUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DensityUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));
    }

    @Override
    public final void bindCoupon(Coupon coupon) {
    }

    public final void setOnClickCouponListener(OnClickCouponListener onClickCouponListener) {

    }
}
