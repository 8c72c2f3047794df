package com.torlanix.data;

import com.google.gson.Gson;

/**
 * The data layer's shared settings and JSON parser.
 */
public final class DataManager {

    public static Gson gson = new Gson();
    public static ApiConfig apiConfig;

    private DataManager() {
    }

    public static void init(ApiConfig config) {
        apiConfig = config;
    }
}
