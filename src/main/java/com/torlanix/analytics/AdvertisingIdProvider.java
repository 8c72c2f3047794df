/*
 * Holds one app-wide instance, set by init and read by getInstance, which gives null before init.
 * Its Source returns the udid from the private "com.torlanix.advertising" preferences, and
 * AnalyticsTracker2 adds that udid to each event it sends.
 */
package com.torlanix.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device's id for analytics (udid): made once and kept in preferences.
 */
public final class AdvertisingIdProvider {

    private static AdvertisingIdProvider instance;

    public final Source source;

    private AdvertisingIdProvider(Source source) {
        this.source = source;
    }

    public static void init(Source source) {
        // Each call replaces the instance, and holders of the older one keep its Source.
        instance = new AdvertisingIdProvider(source);
    }

    public static AdvertisingIdProvider getInstance() {
        return instance;
    }

    /** Where the id comes from. */
    public static class Source {

        private final SharedPreferences preferences;

        public Source(Context context) {
            preferences = context.getSharedPreferences("com.torlanix.advertising", Context.MODE_PRIVATE);
        }

        public String getUdid() {
            String udid = preferences.getString("udid", null);
            // The first call makes a random UUID and saves it with apply(), which writes in the
            // background. Later calls read the saved value, so the id stays the same until the
            // app's data is cleared.
            if (udid == null) {
                udid = UUID.randomUUID().toString();
                preferences.edit().putString("udid", udid).apply();
            }
            return udid;
        }
    }
}
