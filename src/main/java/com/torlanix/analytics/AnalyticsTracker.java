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

    // cms-member

    public static void trackScreen(String screenName, String title) {
    }

    public static void trackPageEvent(String event, String title, String hashCode) {
    }

    public static void trackEvent(String category, String action, String label) {
    }

    public static void trackItemView(int position, String skuId, String title) {
    }
}
