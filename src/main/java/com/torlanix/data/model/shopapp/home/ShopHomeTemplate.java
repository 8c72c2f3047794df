package com.torlanix.data.model.shopapp.home;

import java.util.Map;

/**
 * The shop's theme, read from the raw theme JSON at start.
 */
public class ShopHomeTemplate {

    public String ThemeName;
    public Map<String, String> Colors;
}
