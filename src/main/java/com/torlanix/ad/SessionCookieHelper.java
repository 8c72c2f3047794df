package com.torlanix.ad;

import android.content.Context;
import android.webkit.CookieManager;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.storage.auth.AuthCookieStore;

/**
 * The session cookie: SetCookieInterceptor stores the auth value of a sign-in, and this builds the
 * Cookie header and the web views' cookies from it.
 */
public final class SessionCookieHelper {

    private SessionCookieHelper() {
    }

    private static String authValue(Context context) {
        return AuthCookieStore.getInstance(context).preferences.getString(AuthCookieStore.KEY_AUTH, "");
    }

    public static boolean isLoggedIn(Context context) {
        return !authValue(context).isEmpty();
    }

    /** The Cookie header value, "" when no member is signed in. */
    public static String getCookie(Context context) {
        String auth = authValue(context);
        return auth.isEmpty() ? "" : "auth=" + auth;
    }

    /** Gives the shop's web pages the same session as the app. */
    public static void setupCookies(Context context) {
        String cookie = getCookie(context);
        if (cookie.isEmpty()) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie("https://" + AppConfig.getWebHost(), cookie);
        cookieManager.flush();
    }
}
