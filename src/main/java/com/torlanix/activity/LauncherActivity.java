package com.torlanix.activity;

import android.app.Activity;
import android.os.Bundle;

import com.torlanix.TorlaNixApplication;
import com.torlanix.base.router.target.ResolvedTarget;
import com.torlanix.base.utils.navigator.CouponNavigator;

/**
 * The app's start: opens the target of its intent's link (a link the app cannot resolve as a
 * web page), or the home page when there is no link.
 */
public class LauncherActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String link = getIntent().getDataString();
        ResolvedTarget target;
        if (link == null) {
            target = CouponNavigator.toHome();
        } else {
            target = TorlaNixApplication.getInstance().getConfigProvider().resolveUrl(link);
            if (target == null) {
                target = CouponNavigator.toUrl(link, false);
            }
        }
        target.navigate(this);
        finish();
    }
}
