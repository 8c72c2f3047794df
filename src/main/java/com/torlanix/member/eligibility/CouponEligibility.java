package com.torlanix.member.eligibility;

import android.app.AlertDialog;
import android.content.Context;

import com.torlanix.R;

/**
 * The member's eligibility for qualification ("kind") coupons, as stored under
 * {@link #PREFERENCE}: "unrestricted" (the default), "restricted" or "denied".
 */
public class CouponEligibility {

    public static final String PREFERENCE = "com.torlanix.coupon.eligibility";

    private final Context context;
    private final String state;

    public CouponEligibility(Context context) {
        this.context = context;
        this.state = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE).getString("state", "unrestricted");
    }

    public boolean isUnrestricted() {
        return "unrestricted".equals(state);
    }

    public boolean isRestricted() {
        return "restricted".equals(state);
    }

    public boolean isDenied() {
        return "denied".equals(state);
    }

    /** Tells the member which coupons their qualification allows. */
    public void showDeniedDialog() {
        new AlertDialog.Builder(context).setMessage(R.string.coupon_qualification_denied_msg)
                .setPositiveButton(R.string.ok, null).show();
    }
}
