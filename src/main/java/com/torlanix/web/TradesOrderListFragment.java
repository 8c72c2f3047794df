/*
 * Gives the member's order list page at a fixed shop web path, whatever the arguments hold.
 */
package com.torlanix.web;

import android.os.Bundle;

/**
 * The member's orders.
 */
public class TradesOrderListFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/TradesOrder/TradesOrderList");
    }
}
