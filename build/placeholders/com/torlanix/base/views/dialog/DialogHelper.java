// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.views.dialog;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public final class DialogHelper {

    public static void showAlert(Context c, String msg, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(c).setMessage(msg).setPositiveButton(android.R.string.ok, ok).show();
    }

    public static void showConfirm(Context c, String msg, DialogInterface.OnClickListener ok,
                                   DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(c).setMessage(msg).setPositiveButton(android.R.string.ok, ok)
                .setNegativeButton(android.R.string.cancel, cancel).show();
    }

    public static void showSingleButtonAlert(Context c, String msg, boolean cancelable, String button,
                                             DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(c).setMessage(msg).setCancelable(cancelable).setPositiveButton(button, ok).show();
    }

    public static void showThreeButtonAlert(Context c, String title, String b1, DialogInterface.OnClickListener l1,
                                            String b2, DialogInterface.OnClickListener l2, String b3,
                                            DialogInterface.OnClickListener l3, DialogInterface.OnCancelListener cancel) {
        new AlertDialog.Builder(c).setTitle(title).setPositiveButton(b1, l1).setNeutralButton(b2, l2)
                .setNegativeButton(b3, l3).setOnCancelListener(cancel).show();
    }
}
