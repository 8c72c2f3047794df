package com.torlanix.base.config;

import android.app.Application;

/**
 * Applies the start-up flags of the build to the app's config; this build has none to apply.
 */
public final class ConfigInitializer {

    private ConfigInitializer() {
    }

    public static void init(Application application, boolean startupFlag, boolean startupExtraFlag) {
    }
}
