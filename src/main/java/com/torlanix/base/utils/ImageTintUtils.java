package com.torlanix.base.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApplication;

/**
 * Tints images, backgrounds and texts with a colour, or with a normal and a pressed colour.
 */
public final class ImageTintUtils {

    private ImageTintUtils() {
    }

    /** Normal colour, and the pressed colour while pressed. */
    public static ColorStateList colors(int normal, int pressed) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressed, normal});
    }

    /** A tinted copy of the app's drawable. */
    public static Drawable getTintedDrawable(int drawableRes, int normal, int pressed) {
        Drawable drawable = TorlaNixApplication.getContext().getDrawable(drawableRes).mutate();
        drawable.setTintList(colors(normal, pressed));
        return drawable;
    }

    /** Tints an ImageView's drawable (callers may take it for a menu icon), or a TextView's text. */
    public static void tint(View view, int normal, int pressed) {
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            if (image != null) {
                image.mutate().setTintList(colors(normal, pressed));
            }
        } else if (view instanceof TextView) {
            ((TextView) view).setTextColor(colors(normal, pressed));
        }
    }

    public static void setTintList(View view, int normal, int pressed) {
        tint(view, normal, pressed);
    }

    public static void tintBackground(View view, ColorStateList normal, ColorStateList pressed) {
        tintBackground(view, normal.getDefaultColor(), pressed.getDefaultColor());
    }

    public static void tintBackground(View view, int color) {
        tintBackground(view, color, color);
    }

    private static void tintBackground(View view, int normal, int pressed) {
        if (view.getBackground() != null) {
            view.getBackground().mutate().setTintList(colors(normal, pressed));
        }
        view.setBackgroundTintList(colors(normal, pressed));
    }

    public static void tintText(TextView view, int color) {
        view.setTextColor(color);
    }

    public static void applyColor(TextView view, int color) {
        view.setTextColor(color);
    }
}
