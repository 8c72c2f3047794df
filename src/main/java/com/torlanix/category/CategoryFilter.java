package com.torlanix.category;

/**
 * Which sale pages a search keeps.
 */
public enum CategoryFilter {
    DEFAULT
}
