// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.utils.navigator;

import android.content.Context;

public final class Navigator {

    public static void navigate(Context context, String target) {
    }
}
