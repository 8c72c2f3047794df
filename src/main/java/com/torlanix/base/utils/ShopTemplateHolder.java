/*
 * One process-wide holder of the shop's home template; its field stays null until assigned, and
 * ColorHelper then uses fallback colours.
 */
package com.torlanix.base.utils;

import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;

/**
 * Holds the shop's theme read at start.
 */
public final class ShopTemplateHolder {

    private static final ShopTemplateHolder INSTANCE = new ShopTemplateHolder();

    public ShopHomeTemplate template;

    private ShopTemplateHolder() {
    }

    public static ShopTemplateHolder getInstance() {
        return INSTANCE;
    }
}
