package com.torlanix.memberzone.v2.loyaltypoint;

import android.os.Bundle;

import com.torlanix.web.CustomWebFragment;

/**
 * The member's loyalty points: the shop's web page for them.
 */
public class LoyaltyPointFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/LoyaltyPoint/Index");
    }
}
