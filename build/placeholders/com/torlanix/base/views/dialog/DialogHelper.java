// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.views.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public final class DialogHelper {

    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, listener).show();
    }

    public static void showConfirmDialog(Context context, String message, View.OnClickListener onConfirm) {
        new AlertDialog.Builder(context).setMessage(message).setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, w) -> onConfirm.onClick(null)).show();
    }

    public static void show(Context context, String title, String message, String positiveText,
                            DialogInterface.OnClickListener positive, String negativeText,
                            DialogInterface.OnClickListener negative, DialogInterface.OnCancelListener cancel) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText == null ? context.getString(android.R.string.ok) : positiveText, positive)
                .show();
    }
}
