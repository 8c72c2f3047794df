package com.torlanix.base.utils;

import com.torlanix.TorlaNixApplication;
import com.torlanix.ad.AdIdHelper;

/**
 * Whether a member is signed in: the same answer as AdIdHelper.isLoggedIn.
 */
public final class LoginStatusUtils {

    private LoginStatusUtils() {
    }

    public static boolean isLoggedIn() {
        return AdIdHelper.isLoggedIn(TorlaNixApplication.getContext());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }
}
