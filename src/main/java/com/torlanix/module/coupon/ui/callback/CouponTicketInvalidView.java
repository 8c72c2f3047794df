/*
 * Shows one coupon as a fixed-size white card, 181dp tall with 5dp corners and 1dp elevation, and
 * fills it from a Coupon. bindCoupon writes the name, use tag, price, rule text, button label and
 * formatted end time into views looked up once in the constructor. hideTakeButton can hide the
 * take button, and the next bindCoupon shows it again. Clicks report whichever coupon was bound
 * most recently.
 */
package com.torlanix.module.coupon.ui.callback;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.coupon.format.CouponFormatter;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.ui.list.exchange.CouponListPresenter;

import java.util.Date;

public final class CouponTicketInvalidView extends CardView implements CouponCardListener {

    /**
     * Set by bindCoupon and read by the click listener, so it stays null until the first bind.
     */
    private Coupon coupon;
    TextView nameText;
    Button takeButton;
    TextView useTagText;
    TextView titleText;
    TextView endTimeText;
    TextView priceText;
    TextView ruleText;
    CouponListPresenter presenter;

    public CouponTicketInvalidView(Context context) {
        super(context);
        // Inflates into this card, so the findViewById calls below search the inflated layout.
        inflate(context, R.layout.coupon_ticket_point_invalid, this);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(181f, getResources().getDisplayMetrics())));
        setRadius(DensityUtils.dpToPx(5f, getResources().getDisplayMetrics()));
        setCardElevation(DensityUtils.dpToPx(1f, getResources().getDisplayMetrics()));
        setCardBackgroundColor(ContextCompat.getColor(context, R.color.cms_color_white));

        nameText = findViewById(R.id.coupon_list_item_coupon_name);
        takeButton = findViewById(R.id.coupon_list_item_take_button);
        useTagText = findViewById(R.id.tv_coupon_list_item_use_tag_text);
        titleText = findViewById(R.id.coupon_list_item_title);
        endTimeText = findViewById(R.id.coupon_list_item_end_time);
        priceText = findViewById(R.id.coupon_list_item_price);
        ruleText = findViewById(R.id.coupon_list_item_rule);
    }

    public final void setPresenter(CouponListPresenter presenter) {
        this.presenter = presenter;
    }

    public final void hideTakeButton() {
        takeButton.setVisibility(View.GONE);
    }

    @Override
    public final void bindCoupon(Coupon coupon) {
        this.coupon = coupon;

        titleText.setText(R.string.coupon_list_item_title);
        nameText.setText(coupon.name);
        // Builds the use tag from the coupon's rule type and rule value only.
        useTagText.setText(CouponManager.getUseTag(getContext(), this.coupon.ruleType, this.coupon.ruleValue));
        priceText.setText(CouponFormatter.formatPrice(getContext(), coupon));
        ruleText.setText(CouponManager.getRuleText(getContext(), this.coupon));

        final String buttonText = coupon.buttonText;

        // Restores visibility, translation and opacity on each bind, which undoes hideTakeButton
        // and any earlier change to these properties, so a reused card starts from the same state.
        takeButton.setVisibility(View.VISIBLE);
        takeButton.setTranslationX(0);
        takeButton.setAlpha(1);

        takeButton.setText(buttonText);

        endTimeText.setVisibility(View.VISIBLE);
        endTimeText.setTranslationX(0);
        endTimeText.setAlpha(1);
        // endTime is read as epoch milliseconds, wrapped in a Date, formatted and then placed into
        // the end-time string template.
        final String endTimeString = CouponFormatter.formatDate(getContext(), new Date(this.coupon.endTime.getTimeLong()));
        final String text = getContext().getString(R.string.coupon_point_exchange_list_item_take_end_time, endTimeString);
        endTimeText.setText(text);
    }

    public final void setOnClickCouponListener(OnClickCouponListener onClickCouponListener) {
        // The lambda reads the coupon field at click time, not at registration, so it reports the
        // latest bound coupon, or null if nothing was bound.
        setOnClickListener(view -> onClickCouponListener.onClickCoupon(coupon));
    }
}
