// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils.g;

public final class FontUtils {

    public static boolean isValid(String colorCode) {
        return colorCode != null && colorCode.matches("#[0-9a-fA-F]{6}([0-9a-fA-F]{2})?");
    }
}
