package com.torlanix.views;

/**
 * The tabs of the bottom navigation bar.
 */
public enum BottomNavTab {
    HOME, TRACE, SHOPPING_CART, SEARCH, MEMBER_ZONE
}
