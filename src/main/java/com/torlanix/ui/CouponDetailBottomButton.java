package com.torlanix.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.torlanix.R;
import com.torlanix.base.utils.g.DensityUtils;
import com.torlanix.data.model.php.PhpCouponItem;

/**
 * The store-coupon detail page's bottom button: take (set by the page), use, view the used
 * coupon, or disabled with the reason.
 */
public class CouponDetailBottomButton extends AppCompatButton {

    public CouponDetailBottomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A rounded background the states colour. */
    public GradientDrawable getBaseBackgroundSetting() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtils.dpToPx(4f, getResources().getDisplayMetrics()));
        return drawable;
    }

    /** The member holds the coupon: the button uses it. */
    public void setTakenStatus(PhpCouponItem item, View.OnClickListener listener) {
        setState(R.string.btn_coupon_use, 0xFF2E7D32, listener);
    }

    /** The member used the coupon: the button shows it again. */
    public void setUsedStatus(PhpCouponItem item, View.OnClickListener listener) {
        setState(R.string.btn_coupon_view_used, 0xFF757575, listener);
    }

    public void setButtonDisable(int textRes) {
        setState(textRes, 0xFFBDBDBD, null);
        setEnabled(false);
    }

    private void setState(int textRes, int color, View.OnClickListener listener) {
        GradientDrawable background = getBaseBackgroundSetting();
        background.setColor(color);
        setBackground(background);
        setTextColor(Color.WHITE);
        setText(textRes);
        setEnabled(true);
        setOnClickListener(listener);
    }
}
