package com.torlanix.module.shoppingcart.listener;

/**
 * Takes each favourite sale page id fetched.
 */
public interface OnTraceListFetchedListener {

    void onFetched(String salePageId);
}
