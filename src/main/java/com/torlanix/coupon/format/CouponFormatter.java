package com.torlanix.coupon.format;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.module.coupon.model.Coupon;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Texts of coupon cards: dates and what a coupon takes off.
 */
public final class CouponFormatter {

    private CouponFormatter() {
    }

    public static String formatDate(Context context, Date date) {
        return new SimpleDateFormat(context.getString(R.string.date_format_yyyy_mm_dd)).format(date);
    }

    /** The discount, e.g. "$300", or the coupon's kind when it gives no money off. */
    public static CharSequence formatPrice(Context context, Coupon coupon) {
        return coupon.ruleValue > 0 ? context.getString(R.string.coupon_price, coupon.tagValue)
                : com.torlanix.module.coupon.service.CouponManager.formatTag(context, coupon.ruleType, coupon.tagValue);
    }
}
