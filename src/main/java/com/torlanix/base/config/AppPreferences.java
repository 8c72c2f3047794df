package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings (e.g. whether the shop's Facebook page opens as a web view).
 */
public class AppPreferences {

    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("com.torlanix.app.preferences", Context.MODE_PRIVATE);
    }
}
