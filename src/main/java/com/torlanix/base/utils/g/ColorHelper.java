package com.torlanix.base.utils.g;

import android.app.Application;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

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

    // coupons

    /** The colour as the theme shows it (the shop's theme keeps colours as they are). */
    public int adjustColor(int color) {
        return color;
    }

    /** The theme's colour for the key, or the default colour resource. */
    public int getColor(String themeKey, int defaultColorRes) {
        return ContextCompat.getColor(application, defaultColorRes);
    }

    public ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }

    public int toColor(int color) {
        return color;
    }
}
