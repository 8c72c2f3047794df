package com.torlanix.base.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Loads images into views through Picasso, with the app's placeholder.
 */
public final class ImageLoader {

    private static int placeholderRes;

    private final Picasso picasso;

    private ImageLoader(Context context) {
        picasso = Picasso.with(context);
    }

    public static void init(Context context, int placeholder) {
        placeholderRes = placeholder;
    }

    public static ImageLoader getInstance(Context context) {
        return new ImageLoader(context.getApplicationContext());
    }
}
