/*
 * Opens the system dialer with a stored number already filled in. dial builds an ACTION_DIAL
 * intent with a tel: URI and starts it when some activity can handle it; otherwise it shows a
 * short toast.
 */
package com.torlanix.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.config.R;

public final class PhoneDialer {

    private CharSequence phoneNumber;

    public PhoneDialer(CharSequence phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void dial(Context context) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // A number that already contains "tel:" anywhere is parsed unchanged; otherwise the prefix
        // is added, so "0912" becomes "tel:0912".
        dialIntent.setData(phoneNumber.toString().contains(PhoneDialer.TEL_PREFIX) ?
                Uri.parse(phoneNumber.toString()) :
                Uri.parse(PhoneDialer.TEL_PREFIX +
                        phoneNumber));
        boolean resolveActivitySuccess = context.getPackageManager()
                .resolveActivity(dialIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;
        if (resolveActivitySuccess) {
            context.startActivity(dialIntent);
        } else {
            ToastUtils.showShortToast(context, context.getString(R.string.no_dialing_function_message));
        }
    }

    private static final String TEL_PREFIX = "tel:";
}
