package com.torlanix.helper;

/**
 * Tells order codes apart by their prefix ("ts" a trade set, "tm" a trade master).
 */
public final class CodeValidator {

    private CodeValidator() {
    }

    public static boolean isCodeType(String code, String type) {
        return code != null && code.trim().toLowerCase().startsWith(type);
    }
}
