// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.ad;

import android.content.Context;
import android.widget.Toast;

public final class MessageUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
