// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.utils.navigator;

import android.app.Activity;
import android.content.Context;

public final class CouponNavigator {

    public static void openHome(Activity a) {
    }

    public static void openSalePage(Activity a, int salePageId, String imageUrl, String tag) {
    }

    public static void openStoreList(Context c) {
    }

    public static void openUrl(Context c, String url) {
    }
}
