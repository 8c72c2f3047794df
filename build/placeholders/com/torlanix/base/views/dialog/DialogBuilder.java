// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.views.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class DialogBuilder {

    public static final class Builder {

        private final Activity activity;
        private int title;
        public DialogInterface.OnClickListener okListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public void show() {
            new AlertDialog.Builder(activity).setTitle(title).setPositiveButton(android.R.string.ok, okListener).show();
        }
    }
}
