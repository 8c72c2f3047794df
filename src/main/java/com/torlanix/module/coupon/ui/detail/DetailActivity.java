/*
 * Hosts the coupon detail fragment. It sets up navigation from the intent's source argument, and
 * when the source is the shopping cart, the navigation button works as a back press.
 * createFragment reads the coupon id and slave id from the intent extras by their full keys and
 * passes them to the fragment together with the source.
 */
package com.torlanix.module.coupon.ui.detail;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torlanix.AppNavigator;
import com.torlanix.activity.BaseActivity;
import com.torlanix.base.utils.navigator.argument.ArgumentProvider;

public class DetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArgumentProvider argumentProvider = new ArgumentProvider(getIntent().getExtras());
        final String from = argumentProvider.getFrom();

        if ("arg_from_shopping_cart".equals(from)) {
            setOnNavigationClickListener(this::onCloseClick);
        }
        // Receives true only for the shopping-cart source; the navigator decides the navigation
        // style from that flag.
        AppNavigator.navigator.setupNavigation(this,
                "arg_from_shopping_cart".equals(from));
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    @Override
    public final Fragment createFragment() {
        final ArgumentProvider argumentProvider = new ArgumentProvider(getIntent().getExtras());
        // If a key is missing, Bundle returns its default value, 0 for the id and 0L for the slave
        // id, and the fragment is built with those.
        return CouponDetailFragment.newInstance(
                argumentProvider.bundle.getInt("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.CouponId"),
                argumentProvider.bundle.getLong("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.SlaveId"),
                argumentProvider.getFrom());
    }
}
