// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils;

import com.torlanix.TorlaNixApplication;

public final class LoginStatusUtils {

    public static boolean isLoggedIn() {
        return TorlaNixApplication.getSessionManager().isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }
}
