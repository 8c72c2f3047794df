package com.torlanix.base.utils;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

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

    // coupons

    /** The loader for a context (the same as getInstance). */
    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    /** Loads the url into the view; an empty url shows the placeholder. */
    public void load(String url, ImageView view) {
        if (url == null || url.isEmpty()) {
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return;
        }
        RequestCreator request = picasso.load(url);
        if (placeholderRes != 0) {
            request = request.placeholder(placeholderRes).error(placeholderRes);
        }
        request.into(view);
    }

    public void displayImage(String url, ImageView view) {
        load(url, view);
    }
}
