// Stand-in for Firebase Analytics (com.google.firebase.analytics), written for this project from
// its callers; not the library's code. The real library is not served by any registry this build
// can reach.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics entry point. Nothing is sent anywhere: events and user ids are recorded in the static
 * lists below, which tests can read.
 */
public class FirebaseAnalytics {

    /** Events passed to {@link #logEvent}, in order. */
    public static final List<LoggedEvent> LOGGED_EVENTS = new CopyOnWriteArrayList<>();

    /** Ids passed to {@link #setUserId}, in order; the last one is in force. */
    public static final List<String> USER_IDS = new CopyOnWriteArrayList<>();

    private static FirebaseAnalytics instance;
    private static Context instanceContext;

    private volatile String userId;

    private FirebaseAnalytics() {
    }

    /**
     * One instance per application context; a new context (a new test's app) gets a new one.
     *
     * @throws IllegalArgumentException if context is null
     */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instanceContext != appContext) {
            instance = new FirebaseAnalytics();
            instanceContext = appContext;
        }
        return instance;
    }

    /** A null id clears the user id of later events. */
    public void setUserId(String id) {
        userId = id;
        USER_IDS.add(id);
    }

    /**
     * Records the event with a copy of its params and the user id in force. An event without a
     * name is dropped.
     */
    public void logEvent(String name, Bundle params) {
        if (name == null || name.isEmpty()) {
            return;
        }
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        LOGGED_EVENTS.add(new LoggedEvent(name, copy, userId));
    }

    /** Test aid: clears the recorded lists and the instance. */
    public static synchronized void reset() {
        LOGGED_EVENTS.clear();
        USER_IDS.clear();
        instance = null;
        instanceContext = null;
    }

    /** Parameter names used by the app. */
    public static class Param {
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String TAX = "tax";
        public static final String SHIPPING = "shipping";
        public static final String COUPON = "coupon";

        protected Param() {
        }
    }

    /** One recorded event. */
    public static final class LoggedEvent {
        public final String name;
        public final Bundle params;
        public final String userId;

        LoggedEvent(String name, Bundle params, String userId) {
            this.name = name;
            this.params = params;
            this.userId = userId;
        }

        @Override
        public String toString() {
            return "LoggedEvent(name=" + name + ", params=" + params + ", userId=" + userId + ")";
        }
    }
}
