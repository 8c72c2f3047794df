// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils.g;

public final class FontUtils {

    public static String getThemeKey() {
        return "";
    }

    public static String getCurrentTheme() {
        return "";
    }

    public static int getRegularFont() {
        return 0xFFE53935;
    }

    public static int getMediumFont() {
        return 0xFFFFFFFF;
    }

    public static int getThemeColor() {
        return 0xFFE53935;
    }
}
