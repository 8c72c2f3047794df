/*
 * Shows a shop's store list as a web page. newInstance stores the shop id in the fragment
 * arguments, and pageUrl reads it back to build the page path.
 */
package com.torlanix.o2oshop.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.web.CustomWebFragment;

/**
 * The stores of a shop: the shop's web page for its store list.
 */
public class LocationListFragment extends CustomWebFragment {

    private static final String SHOP_ID = "com.torlanix.o2oshop.list.shopId";

    public static Fragment newInstance(int shopId) {
        Fragment fragment = new LocationListFragment();
        Bundle bundle = new Bundle();
        // Stored under SHOP_ID, the same key that pageUrl reads.
        bundle.putInt(SHOP_ID, shopId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String pageUrl(Bundle args) {
        // For example, shop id 12 gives "/StoreList/12" before webUrl; a missing id reads as 0.
        return webUrl("/StoreList/" + args.getInt(SHOP_ID));
    }
}
