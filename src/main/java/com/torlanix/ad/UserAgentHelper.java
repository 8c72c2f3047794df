package com.torlanix.ad;

import android.content.Context;
import android.os.Build;

import com.torlanix.base.config.AppConfig;

/**
 * The User-Agent the app's requests carry: app name and version, then the device.
 */
public final class UserAgentHelper {

    private UserAgentHelper() {
    }

    public static String getUserAgent(Context context) {
        return "TorlaNix/" + AppConfig.getVersionName() + " (Android " + Build.VERSION.RELEASE + "; "
                + Build.MODEL + "; " + context.getPackageName() + ")";
    }
}
