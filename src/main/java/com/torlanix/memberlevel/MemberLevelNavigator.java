package com.torlanix.memberlevel;

import android.content.Context;

import com.torlanix.base.utils.navigator.CouponNavigator;

/**
 * Opens the explanation of the member levels.
 */
public final class MemberLevelNavigator {

    private MemberLevelNavigator() {
    }

    /** The shop's member-level page; the card and theme are shown there by the shop. */
    public static void openLevelInfo(Context context, Object memberCard, Object theme) {
        CouponNavigator.toShopPage("/VipMember/MemberLevelInfo").navigate(context);
    }
}
