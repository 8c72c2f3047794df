package com.torlanix.data.model.shoppingcart.v4;

/**
 * Temperature groups of cart lines and delivery types; from() never returns null.
 */
public enum TemperatureTypeDef {
    Normal, Refrigerator, Freezer, None, Unknown;

    public static TemperatureTypeDef from(String name) {
        for (TemperatureTypeDef type : values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return Unknown;
    }
}
