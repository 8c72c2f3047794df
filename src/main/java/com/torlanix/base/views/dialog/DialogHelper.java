/*
 * Alert and confirm helpers over AlertDialog.Builder. The alert and confirm variants all end in
 * the general show method. The single-button and three-button variants build their own dialogs and
 * apply no fallback text. In show, missing button text falls back to the platform's OK and Cancel
 * strings, and a negative button is added only when its text or its listener is given. Only show
 * returns the dialog; the other helpers discard it.
 */
package com.torlanix.base.views.dialog;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Alert and confirm dialogs. A button with no text given says OK or Cancel.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static AlertDialog show(Context context, String title, String message, String positiveText,
                                   DialogInterface.OnClickListener positive, String negativeText,
                                   DialogInterface.OnClickListener negative, DialogInterface.OnCancelListener cancel) {
        // A null positiveText becomes android.R.string.ok. The cancel listener runs when the
        // dialog is dismissed by back or an outside tap, not when a button is clicked.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText != null ? positiveText : context.getString(android.R.string.ok), positive)
                .setOnCancelListener(cancel);
        // With neither text nor listener there is one button only. showAlert, for example, passes
        // null for both and gets an OK-only alert.
        if (negativeText != null || negative != null) {
            builder.setNegativeButton(negativeText != null ? negativeText : context.getString(android.R.string.cancel), negative);
        }
        return builder.show();
    }

    public static void showAlert(Context context, String message, DialogInterface.OnClickListener ok) {
        show(context, null, message, null, ok, null, null, null);
    }

    public static void showMessageDialog(Context context, String message, DialogInterface.OnClickListener ok) {
        showAlert(context, message, ok);
    }

    public static void showConfirm(Context context, String message, DialogInterface.OnClickListener ok,
                                   DialogInterface.OnClickListener cancel) {
        // The Cancel text is passed explicitly so that the negative button appears even when the
        // cancel listener is null.
        show(context, null, message, null, ok, context.getString(android.R.string.cancel), cancel, null);
    }

    public static void showConfirmDialog(Context context, String message, View.OnClickListener confirm) {
        // Adapts a View.OnClickListener: OK calls it with a null view and the dialog button index
        // is dropped. A null confirm throws when OK is tapped.
        showConfirm(context, message, (dialog, which) -> confirm.onClick(null), null);
    }

    public static void showSingleButtonAlert(Context context, String message, boolean cancelable, String button,
                                             DialogInterface.OnClickListener listener) {
        // The button text is used as given. With cancelable false, back and outside taps do not
        // close the dialog, so only the button does.
        new AlertDialog.Builder(context).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button, listener).show();
    }

    public static void showThreeButtonAlert(Context context, String title,
                                            String first, DialogInterface.OnClickListener firstListener,
                                            String second, DialogInterface.OnClickListener secondListener,
                                            String third, DialogInterface.OnClickListener thirdListener,
                                            DialogInterface.OnCancelListener cancel) {
        // The platform decides where the positive, neutral and negative buttons appear, not the
        // order of the arguments.
        new AlertDialog.Builder(context).setTitle(title)
                .setPositiveButton(first, firstListener)
                .setNeutralButton(second, secondListener)
                .setNegativeButton(third, thirdListener)
                .setOnCancelListener(cancel).show();
    }
}
