package com.torlanix.base.utils.g;

import android.app.Application;

/**
 * The shop's theme colours.
 */
public final class ColorHelper {

    private static ColorHelper instance;

    private final Application application;

    private ColorHelper(Application application) {
        this.application = application;
    }

    public static void init(Application application) {
        instance = new ColorHelper(application);
    }

    public static ColorHelper getInstance() {
        return instance;
    }
}
