// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.utils.navigator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class CouponNavigator {

    public static void openCouponDetail(Context context, int couponId, long slaveId, String from) {
        context.startActivity(new Intent().setClassName(context, "com.torlanix.module.coupon.ui.detail.DetailActivity")
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.CouponId", couponId)
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.SlaveId", slaveId)
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.CouponDetailArgumentProvider.From", from));
    }

    public static void openUrl(Context context, String url) {
    }

    public static void openCouponList(Activity activity) {
    }

    public static void gotoCouponHistory(Activity activity) {
    }

    public static void gotoCouponExchange(Context context) {
    }

    public static void gotoLogin(Context context) {
    }

    public static void navigateToScheme(Context context, Object fragment, String scheme, Bundle bundle, Boolean clearTop) {
    }
}
