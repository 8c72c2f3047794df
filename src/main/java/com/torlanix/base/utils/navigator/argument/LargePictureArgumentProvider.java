/*
 * Passes one image URL string through a navigation Bundle. The Builder's setImageUrl stores the
 * URL under a fully qualified key and returns itself for chaining, and getImageUrl reads it back
 * or returns null.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class LargePictureArgumentProvider {
    private Bundle args;

    public LargePictureArgumentProvider(Bundle args) {
        this.args = args;
    }

    public final String getImageUrl() {
        return args.getString("com.torlanix.base.utils.navigator.argument.provider.LargePictureArgumentProvider.ImageUrl");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public final Builder setImageUrl(String imageUrl) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.LargePictureArgumentProvider.ImageUrl", imageUrl);
            return this;
        }

    }
}
