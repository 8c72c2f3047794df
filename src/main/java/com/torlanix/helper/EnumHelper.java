package com.torlanix.helper;

/**
 * Finds enum constants by name.
 */
public final class EnumHelper {

    private EnumHelper() {
    }

    /** The constant named so, ignoring case; null for none. */
    public static <T extends Enum<T>> T parseEnum(String name, T[] values) {
        for (T value : values) {
            if (value.name().equalsIgnoreCase(name)) {
                return value;
            }
        }
        return null;
    }
}
