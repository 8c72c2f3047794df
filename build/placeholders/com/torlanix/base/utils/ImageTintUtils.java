// BUILD PLACEHOLDER (owned by issue3): replaced when the real class lands; not app code.
package com.torlanix.base.utils;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.torlanix.TorlaNixApplication;

public final class ImageTintUtils {

    public static Drawable getTintedDrawable(int resId, int color, int pressedColor) {
        Drawable d = TorlaNixApplication.application.getResources().getDrawable(resId).mutate();
        d.setTint(color);
        return d;
    }

    public static void tintBackground(View view, int color) {
        if (view.getBackground() != null) {
            view.getBackground().mutate().setTint(color);
        }
    }
}
