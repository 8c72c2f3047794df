/*
 * Opens /RegularOrder on the shop's web host unless the arguments give a URL.
 */
package com.torlanix.web;

import android.os.Bundle;

/**
 * The member's regular orders.
 */
public class RegularOrderFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/RegularOrder");
    }
}
