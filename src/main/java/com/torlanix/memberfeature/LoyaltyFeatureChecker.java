package com.torlanix.memberfeature;

import android.content.Context;

import com.torlanix.ad.AdIdHelper;

/**
 * Loyalty points are a member feature: on for a signed-in member.
 */
public class LoyaltyFeatureChecker {

    private final Context context;

    public LoyaltyFeatureChecker(Context context) {
        this.context = context;
    }

    public boolean isEnabled() {
        return AdIdHelper.isLoggedIn(context);
    }

    public boolean isLoyaltyPointEnabled() {
        return isEnabled();
    }
}
