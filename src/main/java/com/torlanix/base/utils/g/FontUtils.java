package com.torlanix.base.utils.g;

import android.graphics.Color;

/**
 * The shop theme's text colours and colour keys (see ColorHelper).
 */
public final class FontUtils {

    /** Theme colour keys of the shop's theme (ShopHomeTemplate.Colors). */
    public static final String THEME = "theme";
    public static final String SUB_THEME = "subTheme";
    public static final String TITLE = "title";

    private FontUtils() {
    }

    /** The key of the current theme's accent colour, for ColorHelper.getColor. */
    public static String getThemeKey() {
        return SUB_THEME;
    }

    public static String getCurrentTheme() {
        return getThemeKey();
    }

    /** The theme colour, which badges and titles are drawn in. */
    public static int getThemeColor() {
        return ColorHelper.getInstance().getColor(THEME, android.R.color.black);
    }

    /** Colour of regular text on theme-coloured badges: the theme colour. */
    public static int getRegularFont() {
        return getThemeColor();
    }

    /** Colour of medium text on theme-coloured badges: white. */
    public static int getMediumFont() {
        return Color.WHITE;
    }

    /** Whether the text is a colour that Color.parseColor accepts. */
    public static boolean isValid(String colorCode) {
        if (colorCode == null || colorCode.isEmpty()) {
            return false;
        }
        try {
            Color.parseColor(colorCode);
            return true;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
