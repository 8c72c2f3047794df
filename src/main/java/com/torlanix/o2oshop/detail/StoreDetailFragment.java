package com.torlanix.o2oshop.detail;

import android.os.Bundle;

import com.torlanix.web.CustomWebFragment;

/**
 * A store of the shop: the web page of the store id "com.torlanix.o2oshop.shopDetail".
 */
public class StoreDetailFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/StoreDetail/35690/" + args.getInt("com.torlanix.o2oshop.shopDetail"));
    }
}
