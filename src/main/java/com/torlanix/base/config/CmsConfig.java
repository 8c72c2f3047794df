package com.torlanix.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.TorlaNixApplication;

/**
 * Settings of the CMS pages, kept in their own preferences file.
 */
public final class CmsConfig {

    private final SharedPreferences sharedPreferences;

    private CmsConfig(Context context) {
        sharedPreferences = context.getSharedPreferences("com.torlanix.cms.preference", Context.MODE_PRIVATE);
    }

    /** The settings of the running app (the platform keeps one preferences object per name). */
    public static CmsConfig getInstance() {
        return new CmsConfig(TorlaNixApplication.getContext());
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }
}
