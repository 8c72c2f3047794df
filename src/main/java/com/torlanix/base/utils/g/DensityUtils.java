package com.torlanix.base.utils.g;

import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts dp to pixels.
 */
public final class DensityUtils {

    private DensityUtils() {
    }

    /** Pixels for dp on this display, rounded to the nearest whole pixel. */
    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    public static int dp2px(float dp, DisplayMetrics metrics) {
        return dpToPx(dp, metrics);
    }
}
