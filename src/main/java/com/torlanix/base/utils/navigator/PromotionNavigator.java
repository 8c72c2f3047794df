/*
 * Opens promotion pages from an Activity. Detail and promotion-engine pages come from
 * NavigationTargets, and free shipping opens as the shop's web page through
 * CouponNavigator.toShopPage.
 */
package com.torlanix.base.utils.navigator;

import android.app.Activity;

import com.torlanix.base.utils.navigation.NavigationTargets;

/**
 * Opens the promotions a cart row names.
 */
public final class PromotionNavigator {

    private PromotionNavigator() {
    }

    public static void openPromotionDetail(Activity activity, int promotionId, boolean isShoppingCart) {
        NavigationTargets.toPromotion(promotionId, isShoppingCart).navigate(activity);
    }

    public static void openReachQtyPromotion(Activity activity, int promotionId) {
        // A reach-quantity promotion opens as the ordinary detail page, with isShoppingCart fixed
        // to true.
        openPromotionDetail(activity, promotionId, true);
    }

    public static void openPromotionEnginePage(Activity activity, int promotionId, boolean isShoppingCart) {
        NavigationTargets.toPromotionEngine(promotionId, isShoppingCart).navigate(activity);
    }

    public static void openFreeShippingPromotion(Activity activity) {
        CouponNavigator.toShopPage("/Promotion/FreeShipping").navigate(activity);
    }
}
