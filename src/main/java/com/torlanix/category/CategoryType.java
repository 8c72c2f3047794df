package com.torlanix.category;

/**
 * How a category's sale pages are laid out: L a list, G a grid.
 */
public enum CategoryType {
    L, G
}
