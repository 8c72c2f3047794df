package com.torlanix.base.utils.g;

import android.app.Application;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.torlanix.base.utils.ShopTemplateHolder;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;

import java.util.Map;

/**
 * The shop's theme colours: the colours of the theme read at start (ShopHomeTemplate.Colors,
 * keys "theme", "subTheme", "title", "background") in place of the app's defaults.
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

    /** The theme's colour under key, or the colour given when the theme has none (or no valid one). */
    private int themed(String key, int fallback) {
        ShopHomeTemplate template = ShopTemplateHolder.getInstance().template;
        Map<String, String> colors = template == null ? null : template.Colors;
        String value = colors == null ? null : colors.get(key);
        return FontUtils.isValid(value) ? Color.parseColor(value) : fallback;
    }

    /** The theme's colour under themeKey, or the app's colour resource. */
    public int getColor(String themeKey, int colorRes) {
        return themed(themeKey, application.getResources().getColor(colorRes, null));
    }

    /** The theme's sub-theme colour, else color (else the colour resource when color is 0). */
    public int getSubThemeColor(int color, int colorRes) {
        return themed(FontUtils.SUB_THEME, color != 0 ? color : application.getResources().getColor(colorRes, null));
    }

    public int getTitleColor(int color) {
        return themed(FontUtils.TITLE, color);
    }

    public int getUsernameColor(int color) {
        return getTitleColor(color);
    }

    public int getSecondaryTextColor(int color) {
        return getTitleColor(color);
    }

    public int getIconColor(int color) {
        return getTitleColor(color);
    }

    /** Background colours stay as given: the theme keeps the app's backgrounds. */
    public int getBackgroundColor(int color) {
        return color;
    }

    public int adjustColor(int color) {
        return color;
    }

    public int toColor(int color) {
        return color;
    }

    public ColorStateList toColorStateList(int color) {
        return ColorStateList.valueOf(color);
    }
}
