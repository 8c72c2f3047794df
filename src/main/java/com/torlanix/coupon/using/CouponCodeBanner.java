/*
 * A ConstraintLayout with no added behaviour; its three constructors forward their arguments
 * unchanged to the matching superclass ones.
 */
package com.torlanix.coupon.using;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CouponCodeBanner extends ConstraintLayout {

    public CouponCodeBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CouponCodeBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponCodeBanner(Context context) {
        super(context);
    }
}
