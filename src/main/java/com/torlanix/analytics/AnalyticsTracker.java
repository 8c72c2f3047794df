package com.torlanix.analytics;

import android.app.Application;

/**
 * The app's analytics tracker.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void init(Application application) {
    }

    // cart
    public static void sendGaEvent(String category, String action, String label) {
    }

    public static void sendGaAction(String category, String action) {
    }

    public static void sendScreenView(String screenName) {
    }

    public static void sendFaScreenView(String screenName, String a, String b) {
    }

    public static void sendFaViewEvent(int step, String name) {
    }

    public static void sendViewCart(com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4 cart) {
    }

    public static void sendCheckoutStep(android.content.Context context,
                                        com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4 cart) {
    }

    public static void sendInitiateCheckout(com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4 cart) {
    }

    public static void sendRemoveFromCart(String salePageId, String title, double price, String screen) {
    }

    public static void sendCartItemRemoved(String salePageId, String title, double price, String skuId,
                                           String skuName, Long qty) {
    }
}
