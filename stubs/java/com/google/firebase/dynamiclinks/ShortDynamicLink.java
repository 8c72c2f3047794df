// Stand-in for Firebase Dynamic Links (com.google.firebase.dynamiclinks), written for this project
// from its callers; not the library's code. The real library is not served by any registry this
// build can reach.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * Result of {@link DynamicLink.Builder#buildShortDynamicLink()}.
 */
public interface ShortDynamicLink {

    /** The short link, domain prefix + "/" + code. */
    Uri getShortLink();
}
