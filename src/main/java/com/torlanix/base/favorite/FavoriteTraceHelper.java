package com.torlanix.base.favorite;

import android.app.Activity;

/**
 * A screen's access to the favourite (traced) sale pages.
 */
public class FavoriteTraceHelper {

    private final Activity activity;

    public FavoriteTraceHelper(Activity activity) {
        this.activity = activity;
    }

    /** Records a sale page the member has just added to favourites. */
    public void addTrace(int salePageId) {
        TraceSalePageCache.add(salePageId);
    }
}
