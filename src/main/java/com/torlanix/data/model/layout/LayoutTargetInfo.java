package com.torlanix.data.model.layout;

/**
 * What a home-layout block leads to: a ContentType name, an id and its property code.
 */
public class LayoutTargetInfo {

    private final String targetType;
    private final String targetId;
    private final String targetProperty;

    public LayoutTargetInfo(String targetType, String targetId, String targetProperty) {
        this.targetType = targetType;
        this.targetId = targetId;
        this.targetProperty = targetProperty;
    }

    public String getTargetType() {
        return targetType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetProperty() {
        return targetProperty;
    }
}
