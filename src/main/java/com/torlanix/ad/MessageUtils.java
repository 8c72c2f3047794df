package com.torlanix.ad;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Toasts, error logs and ids read from message values.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void logError(String message) {
        Log.e("TorlaNix", message);
    }

    /** The number in the value; -1 when it holds none. */
    public static int parseId(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
