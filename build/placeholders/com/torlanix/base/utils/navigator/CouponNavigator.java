// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.utils.navigator;

import android.content.Context;
import android.os.Bundle;

public class CouponNavigator {

    public interface ContextNavigator {
        void navigate(Context context);
    }

    public static void navigateToLoyaltyPoint(Context context) {
    }

    public static void navigateToPromotionEngineDetail(Context context, int promotionId, boolean isShoppingCart) {
    }

    public static void navigateToPromotionDetail(Context context, int promotionId, boolean isShoppingCart) {
    }

    public static ContextNavigator createPromotionListNavigator(Bundle bundle) {
        return context -> { };
    }
}
