package com.torlanix.memberzone.v2;

import android.os.Bundle;

import com.torlanix.web.CustomWebFragment;

/**
 * The member's profile: the shop's web page for it.
 */
public class MemberProfileFragment extends CustomWebFragment {

    @Override
    protected String pageUrl(Bundle args) {
        return webUrl("/VipMember/Profile");
    }
}
