package com.torlanix;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets up a screen's navigation button: a close button when it was opened from the cart.
 */
public final class AppNavigator {

    public static final AppNavigator navigator = new AppNavigator();

    public void setupNavigation(Activity activity, boolean fromShoppingCart) {
        if (fromShoppingCart && activity instanceof AppCompatActivity
                && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            ((AppCompatActivity) activity).getSupportActionBar()
                    .setHomeAsUpIndicator(android.R.drawable.ic_menu_close_clear_cancel);
        }
    }

    public static void navigateToCouponProduct(Activity activity, boolean fromShoppingCart) {
        navigator.setupNavigation(activity, fromShoppingCart);
    }
}
