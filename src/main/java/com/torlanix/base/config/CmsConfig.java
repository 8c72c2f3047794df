package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.TorlaNixApplication;

/**
 * Settings of the CMS pages, kept in their own preferences file.
 */
public final class CmsConfig {

    private static CmsConfig instance;

    private final SharedPreferences sharedPreferences;

    private CmsConfig(Context context) {
        sharedPreferences = context.getSharedPreferences("com.torlanix.cms.preference", Context.MODE_PRIVATE);
    }

    public static synchronized CmsConfig getInstance() {
        if (instance == null) {
            instance = new CmsConfig(TorlaNixApplication.getContext());
        }
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
