// Stand-in for the Crashlytics library (com.crashlytics.android, Fabric), written for this project
// from its callers; not the library's code. The real library is not served by any registry this
// build can reach.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Crash-report kit. Nothing is sent anywhere: log lines, non-fatal exceptions and user ids are
 * recorded in the static lists below, which tests can read. A kit built with disabled(true)
 * records nothing while it is the current instance.
 */
public class Crashlytics extends Kit {

    /** Lines from {@link #log(String)} as given, and from {@link #log(int, String, String)} as "I/tag: msg". */
    public static final List<String> LOGGED_LINES = new CopyOnWriteArrayList<>();

    /** Throwables passed to {@link #logException(Throwable)}, in order. */
    public static final List<Throwable> LOGGED_EXCEPTIONS = new CopyOnWriteArrayList<>();

    /** Ids passed to {@link #setUserIdentifier(String)}, in order; the last one is in force. */
    public static final List<String> USER_IDENTIFIERS = new CopyOnWriteArrayList<>();

    private static Crashlytics defaultInstance;

    /** Custom keys of this kit. */
    public final CrashlyticsCore core;

    private final boolean disabled;

    private Crashlytics(boolean disabled) {
        this.disabled = disabled;
        this.core = new CrashlyticsCore();
    }

    /**
     * The kit given to {@link Fabric#with}, or one enabled kit made on first use when Fabric has
     * none.
     */
    public static Crashlytics getInstance() {
        Crashlytics started = Fabric.getKit(Crashlytics.class);
        if (started != null) {
            return started;
        }
        synchronized (Crashlytics.class) {
            if (defaultInstance == null) {
                defaultInstance = new Builder().build();
            }
            return defaultInstance;
        }
    }

    public static void setUserIdentifier(String identifier) {
        if (isRecording()) {
            USER_IDENTIFIERS.add(identifier);
        }
    }

    /** A null throwable is ignored. */
    public static void logException(Throwable throwable) {
        if (throwable != null && isRecording()) {
            LOGGED_EXCEPTIONS.add(throwable);
        }
    }

    public static void log(String msg) {
        if (isRecording()) {
            LOGGED_LINES.add(String.valueOf(msg));
        }
    }

    /** Also writes the line to logcat, enabled or not. */
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, String.valueOf(msg));
        if (isRecording()) {
            LOGGED_LINES.add(priorityLetter(priority) + "/" + tag + ": " + msg);
        }
    }

    /** Test aid: clears the recorded lists and the default kit. */
    public static void reset() {
        LOGGED_LINES.clear();
        LOGGED_EXCEPTIONS.clear();
        USER_IDENTIFIERS.clear();
        synchronized (Crashlytics.class) {
            defaultInstance = null;
        }
    }

    private static boolean isRecording() {
        return !getInstance().disabled;
    }

    private static String priorityLetter(int priority) {
        switch (priority) {
            case Log.VERBOSE:
                return "V";
            case Log.DEBUG:
                return "D";
            case Log.INFO:
                return "I";
            case Log.WARN:
                return "W";
            case Log.ERROR:
                return "E";
            case Log.ASSERT:
                return "A";
            default:
                return Integer.toString(priority);
        }
    }

    /**
     * Makes a kit; it is enabled unless disabled(true) is called.
     */
    public static class Builder {

        private boolean disabled;

        public Builder disabled(boolean disabled) {
            this.disabled = disabled;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(disabled);
        }
    }
}
