/*
 * Builds an AlertDialog on the given Activity with a title from a string resource and a single OK
 * button that calls okListener.
 */
package com.torlanix.base.views.dialog;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;

/**
 * A titled dialog with an OK button.
 */
public final class DialogBuilder {

    private DialogBuilder() {
    }

    public static final class Builder {

        private final Activity activity;
        private int titleRes;
        /**
         * A public field set directly. When it is null, tapping OK only dismisses the dialog.
         */
        public DialogInterface.OnClickListener okListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        /**
         * Builds and displays in one step, so each call opens a new dialog.
         */
        public AlertDialog show() {
            return new AlertDialog.Builder(activity).setTitle(titleRes)
                    .setPositiveButton(android.R.string.ok, okListener).show();
        }
    }
}
