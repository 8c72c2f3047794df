// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix;

import android.app.Activity;

public final class AppNavigator {

    public static final AppNavigator navigator = new AppNavigator();

    public void setupNavigation(Activity activity, boolean fromShoppingCart) {
    }

    public static void navigateToCouponProduct(Activity activity, boolean fromShoppingCart) {
    }
}
