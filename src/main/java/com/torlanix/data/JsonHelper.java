/*
 * Keeps the one Gson that toJson and other callers share.
 */
package com.torlanix.data;

import com.google.gson.Gson;

/**
 * The app's shared Gson.
 */
public final class JsonHelper {

    /**
     * Not final. DataManager copies this reference once when it loads, so a later reassignment
     * here does not reach it.
     */
    public static Gson gson = new Gson();

    private JsonHelper() {
    }

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
