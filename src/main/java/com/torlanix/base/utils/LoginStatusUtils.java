package com.torlanix.base.utils;

import com.torlanix.TorlaNixApplication;
import com.torlanix.ad.SessionCookieHelper;

/**
 * Whether a member is signed in: the same answer as SessionCookieHelper.isLoggedIn.
 */
public final class LoginStatusUtils {

    private LoginStatusUtils() {
    }

    public static boolean isLoggedIn() {
        return SessionCookieHelper.isLoggedIn(TorlaNixApplication.getContext());
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }
}
