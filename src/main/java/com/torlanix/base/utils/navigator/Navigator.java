package com.torlanix.base.utils.navigator;

import android.content.Context;

/**
 * Opens a named part of the app (see CouponNavigator.navigate).
 */
public final class Navigator {

    private Navigator() {
    }

    public static void navigate(Context context, String target) {
        CouponNavigator.navigate(context, target);
    }
}
