// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils.g;

import android.util.DisplayMetrics;

public final class DensityUtils {

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return Math.round(dp * metrics.density);
    }
}
