// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), written for this project
// from its callers; not the library's code.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link a dynamic link stands for.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
