package com.torlanix.memberfeature;

import android.content.Context;

import com.torlanix.ad.SessionCookieHelper;

/**
 * Loyalty points are a member feature: on for a signed-in member.
 */
public class LoyaltyFeatureChecker {

    private final Context context;

    public LoyaltyFeatureChecker(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return SessionCookieHelper.isLoggedIn(context);
    }

    public boolean isLoyaltyPointEnabled() {
        return isEnabled();
    }
}
