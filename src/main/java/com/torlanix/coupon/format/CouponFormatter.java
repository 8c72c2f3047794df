package com.torlanix.coupon.format;

import android.content.Context;

import com.torlanix.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Texts of coupon cards: dates.
 */
public final class CouponFormatter {

    private CouponFormatter() {
    }

    public static String formatDate(Context context, Date date) {
        return new SimpleDateFormat(context.getString(R.string.date_format_yyyy_mm_dd)).format(date);
    }
}
