package com.torlanix.base.utils;

/**
 * Whether sale pages come from the whole mall or from this shop.
 */
public enum SalePageScope {
    Mall, Shop
}
