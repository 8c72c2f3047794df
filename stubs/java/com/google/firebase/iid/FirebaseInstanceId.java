// Stand-in for Firebase Instance ID (com.google.firebase.iid), written for this project from its
// callers; not the library's code. The real library is not served by any registry this build can
// reach.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.TorlaNixApplication;

import java.util.UUID;

/**
 * Gives this install a push token. The token is made once from a random UUID and kept in the
 * app's SharedPreferences, so it stays the same until the app data is cleared. No server is asked.
 */
public class FirebaseInstanceId {

    /** SharedPreferences file that holds the token. */
    public static final String PREFS_NAME = "com.google.firebase.iid.standin";

    /** Key of the token in {@link #PREFS_NAME}. */
    public static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /**
     * The token of this install, made and stored on the first call. Returns null while
     * TorlaNixApplication.application is not set.
     */
    public String getToken() {
        Application application = TorlaNixApplication.application;
        if (application == null) {
            return null;
        }
        synchronized (FirebaseInstanceId.class) {
            SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null || token.isEmpty()) {
                token = UUID.randomUUID().toString().replace("-", "");
                // commit, not apply: a second call right after must read the same token.
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }
}
