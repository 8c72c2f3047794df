package com.torlanix.data;

import com.google.gson.Gson;

/**
 * The data layer's shared settings and JSON parser.
 */
public final class DataManager {

    /** The app's one Gson, JsonHelper's. */
    public static Gson gson = JsonHelper.gson;
    public static ApiConfig apiConfig;

    private DataManager() {
    }

    public static void init(ApiConfig config) {
        apiConfig = config;
    }
}
