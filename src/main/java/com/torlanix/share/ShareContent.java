/*
 * Holds a description and a URL copied from the nested builder's public fields, and sends them as
 * one plain-text message through the system chooser.
 */
package com.torlanix.share;

import android.content.Context;
import android.content.Intent;

/**
 * Text and link shared through the system share sheet.
 */
public class ShareContent {

    public final String description;
    public final String url;

    ShareContent(ShareContentBuilder builder) {
        description = builder.description;
        url = builder.url;
    }

    public void share(Context context) {
        // The text is description, a newline, then url; a null part shows as the word null, since
        // string concatenation converts it.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, description + "\n" + url);
        context.startActivity(Intent.createChooser(send, null));
    }

    public static class ShareContentBuilder {
        public String description;
        public String url;

        public ShareContent build() {
            return new ShareContent(this);
        }
    }
}
