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

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    /** Shows the image at url in the view; the placeholder while loading, or alone for an empty url. */
    public void load(String url, ImageView view) {
        if (url == null || url.trim().isEmpty()) {
            picasso.cancelRequest(view);
            if (placeholderRes != 0) {
                view.setImageResource(placeholderRes);
            }
            return;
        }
        if (placeholderRes != 0) {
            picasso.load(url).placeholder(placeholderRes).into(view);
        } else {
            picasso.load(url).into(view);
        }
    }

    public void displayImage(String url, ImageView view) {
        load(url, view);
    }
}
