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

    // cms-member: the shop theme sets none of these colours here, so each is the default given.

    public int getSubThemeColor(int color, int fallbackColorRes) {
        return color;
    }

    public int getTitleColor(int color) {
        return color;
    }

    public int getBackgroundColor(int color) {
        return color;
    }

    public int getUsernameColor(int color) {
        return color;
    }

    public int getSecondaryTextColor(int color) {
        return color;
    }

    public int getIconColor(int color) {
        return color;
    }
}
