package com.torlanix.base.storage;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's cache of server answers, kept in preferences.
 */
public class CacheStore {

    public static CacheStore instance;

    public final SharedPreferences preferences;

    public CacheStore(Application application) {
        preferences = application.getSharedPreferences("com.torlanix.cache", Context.MODE_PRIVATE);
    }
}
