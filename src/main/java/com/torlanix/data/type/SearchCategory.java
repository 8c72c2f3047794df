package com.torlanix.data.type;

/**
 * The order of a sale-page list, by its one-character code.
 */
public enum SearchCategory {
    DEFAULT("0"), NEWEST("1"), PRICE_LOW("2"), PRICE_HIGH("3"), SALES("4");

    public final String code;

    SearchCategory(String code) {
        this.code = code;
    }

    /** DEFAULT for an unknown code. */
    public static SearchCategory parse(String code) {
        for (SearchCategory category : values()) {
            if (category.code.equals(code)) {
                return category;
            }
        }
        return DEFAULT;
    }
}
