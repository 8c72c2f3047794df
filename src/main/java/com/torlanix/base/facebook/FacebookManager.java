/*
 * getInstance returns a single instance. setApiService fills a static slot shared by all callers
 * and replaces its value on each call.
 */
package com.torlanix.base.facebook;

/**
 * Holds the Facebook page service.
 */
public final class FacebookManager {

    private static final FacebookManager INSTANCE = new FacebookManager();
    private static FacebookApiService apiService;

    private FacebookManager() {
    }

    public static FacebookManager getInstance() {
        return INSTANCE;
    }

    public static void setApiService(FacebookApiService service) {
        apiService = service;
    }
}
