/*
 * Each public method hands its own name and its arguments, in the order given, to record, which
 * appends one Call to CALLS. Nothing here removes entries, so the list grows for the life of the
 * process. The two trackScreen overloads record under the same name and differ only in how many
 * args they add. Primitive arguments are boxed: an int position becomes an Integer and a double
 * price becomes a Double.
 */
package com.torlanix.analytics;

import android.app.Application;
import android.content.Context;

import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's analytics tracker (screens, events, e-commerce steps). Stand-in for the analytics
 * service: every call is kept in {@link #CALLS} with what it was given, which tests can read.
 */
public final class AnalyticsTracker {

    /** One call: the method's name and its arguments. */
    public static final class Call {
        public final String name;
        public final List<Object> args;

        Call(String name, Object... args) {
            this.name = name;
            // The varargs array is wrapped read-only rather than copied, so no reader can change a
            // recorded call through args.
            this.args = Collections.unmodifiableList(Arrays.asList(args));
        }

        @Override
        public String toString() {
            // Prints the name followed by the list, e.g. trackScreen with "home" and "Home" gives
            // trackScreen[home, Home].
            return name + args;
        }
    }

    /** Calls so far, in order. */
    public static final List<Call> CALLS = new CopyOnWriteArrayList<>();

    private AnalyticsTracker() {
    }

    private static void record(String name, Object... args) {
        // CopyOnWriteArrayList lets calls from any thread append while a reader iterates over a
        // snapshot of the list.
        CALLS.add(new Call(name, args));
    }

    public static void init(Application application) {
        // The Application is not recorded; the entry has an empty args list.
        record("init");
    }

    public static void trackScreen(String screen, String title) {
        record("trackScreen", screen, title);
    }

    public static void trackScreen(String screen, String title, String id) {
        record("trackScreen", screen, title, id);
    }

    public static void trackPageEvent(String page, String title, String hashCode) {
        record("trackPageEvent", page, title, hashCode);
    }

    public static void trackEvent(String category, String action, String label) {
        record("trackEvent", category, action, label);
    }

    public static void trackItemView(int position, String id, String title) {
        record("trackItemView", position, id, title);
    }

    public static void sendEvent(String category, String action, String label) {
        record("sendEvent", category, action, label);
    }

    public static void logViewItem(String screen, String name, String id) {
        record("logViewItem", screen, name, id);
    }

    public static void sendGaEvent(String category, String action, String label) {
        record("sendGaEvent", category, action, label);
    }

    public static void sendGaAction(String category, String action) {
        record("sendGaAction", category, action);
    }

    /**
     * price is boxed to a Double, so a test compares it with a Double value such as 199.0.
     */
    public static void sendRemoveFromCart(String salePageId, String title, double price, String screen) {
        record("sendRemoveFromCart", salePageId, title, price, screen);
    }

    public static void sendCartItemRemoved(String salePageId, String title, double price, String skuId,
                                           String skuName, Long qty) {
        // qty is a Long that may be null; a null qty is recorded as a null element of args.
        record("sendCartItemRemoved", salePageId, title, price, skuId, skuName, qty);
    }

    public static void sendCheckoutStep(Context context, ShoppingCartV4 cart) {
        // Only the cart is recorded, and the Context is dropped.
        record("sendCheckoutStep", cart);
    }

    public static void sendInitiateCheckout(ShoppingCartV4 cart) {
        record("sendInitiateCheckout", cart);
    }

    public static void sendViewCart(ShoppingCartV4 cart) {
        record("sendViewCart", cart);
    }

    public static void sendScreenView(String screen) {
        record("sendScreenView", screen);
    }

    public static void sendFaScreenView(String screen, String title, String id) {
        record("sendFaScreenView", screen, title, id);
    }

    public static void sendFaViewEvent(int step, String event) {
        record("sendFaViewEvent", step, event);
    }
}
