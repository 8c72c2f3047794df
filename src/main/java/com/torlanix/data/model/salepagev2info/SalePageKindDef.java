package com.torlanix.data.model.salepagev2info;

/**
 * Kinds of sale page; from() never returns null.
 */
public enum SalePageKindDef {
    Normal, Hidden, Unknown;

    public static SalePageKindDef from(String name) {
        for (SalePageKindDef kind : values()) {
            if (kind.name().equals(name)) {
                return kind;
            }
        }
        return Unknown;
    }
}
