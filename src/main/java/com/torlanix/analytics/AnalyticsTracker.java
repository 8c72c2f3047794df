package com.torlanix.analytics;

import android.app.Application;

/**
 * The app's analytics tracker.
 */
public final class AnalyticsTracker {

    private AnalyticsTracker() {
    }

    public static void init(Application application) {
    }

    // coupons

    public static void trackScreen(String screenName, String id, String name) {
    }

    public static void trackEvent(String category, String action, String label) {
    }

    public static void sendEvent(String category, String action, String label) {
    }

    public static void sendScreenView(String screenName) {
    }

    public static void logViewItem(String category, String name, String id) {
    }
}
