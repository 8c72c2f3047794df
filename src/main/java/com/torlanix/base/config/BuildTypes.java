package com.torlanix.base.config;

/**
 * Link types of the shop's builds: A is the current one, B the old one.
 */
public enum BuildTypes {
    A("new"),
    B("old");

    private final String key;

    BuildTypes(String key) {
        this.key = key;
    }

    /** The type for a key; an unknown key gives the current type A. */
    public static BuildTypes fromKey(String key) {
        for (BuildTypes type : values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return A;
    }
}
