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

    // deep links

    /** An analytics event (category, action, label). */
    public static void trackEvent(String category, String action, String label) {
    }
}
