package com.torlanix.base.utils;

import android.content.Context;
import android.widget.Toast;

import app.config.R;

/**
 * Utility class for easily show toast.
 */
public final class ToastUtils {

    public static void showDataErrorToast(Context context) {
        showShortToast(context, context.getText(R.string.data_error));
    }

    /**
     * Show toast with string, using the short duration.
     */
    public static void showShortToast(Context context, CharSequence text) {
        // Uses the application context, so the toast holds no reference to the caller's Activity.
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, CharSequence text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

}
