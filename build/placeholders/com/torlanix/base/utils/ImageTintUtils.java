// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlanix.TorlaNixApplication;

public class ImageTintUtils {

    public static Drawable getTintedDrawable(int drawableRes, int color, int pressedColor) {
        return ContextCompat.getDrawable(TorlaNixApplication.application, drawableRes);
    }

    public static void applyColor(TextView textView, int color) {
        textView.setTextColor(color);
    }
}
