// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.utils.navigator;

import android.app.Activity;

public final class PromotionNavigator {

    public static void openReachQtyPromotion(Activity a, int id) {
    }

    public static void openPromotionDetail(Activity a, int id, boolean fromCart) {
    }

    public static void openPromotionEnginePage(Activity a, int id, boolean fromCart) {
    }

    public static void openFreeShippingPromotion(Activity a) {
    }
}
