/*
 * Opens the customer-service centre on the shop's web host unless the arguments give a URL.
 */
package com.torlanix.web;

import android.os.Bundle;

/**
 * The customer-service centre.
 */
public class CustomerServiceFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/Question/CustomerServiceCenter");
    }
}
