// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTintUtils {

    public static void tint(ImageView view, int normal, int pressed) {
    }

    public static void setTintList(ImageView view, int normal, int pressed) {
    }

    public static void tint(TextView view, int normal, int pressed) {
    }

    public static void tintBackground(View view, ColorStateList normal, ColorStateList pressed) {
    }

    public static void tintText(TextView view, int color) {
    }
}
