package com.torlanix.base.storage.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Where the auth cookie of the signed-in member is kept.
 */
public final class AuthCookieStore {

    public static final String KEY_AUTH = "com.torlanix.cookie.auth";

    public final SharedPreferences preferences;

    private AuthCookieStore(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.cookie", Context.MODE_PRIVATE);
    }

    /** The store of the app's context (the platform keeps one preferences object per name). */
    public static AuthCookieStore getInstance(Context context) {
        return new AuthCookieStore(context.getApplicationContext());
    }
}
