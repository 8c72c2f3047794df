package com.torlanix.base.facebook;

import android.app.Application;

/**
 * Start of the Facebook SDK; this build has no Facebook SDK, so there is nothing to start.
 */
public final class FacebookInitializer {

    private FacebookInitializer() {
    }

    public static void init(Application application) {
    }
}
