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
        context.startActivity(new Intent().setClassName(context, "com.torlanix.module.coupon.ui.point.exchange.PointExchangeActivity"));
    }

    public static void gotoLogin(Context context) {
    }

    public static void openLargePicture(Context context, String url) {
        context.startActivity(new Intent().setClassName(context, "com.torlanix.module.coupon.ui.LargePictureActivity")
                .putExtra("com.torlanix.base.utils.navigator.argument.provider.LargePictureArgumentProvider.ImageUrl", url));
    }

    /** Shows the coupon use screen in the activity's content frame, on the back stack. */
    public static void navigateToCouponUse(Activity activity, int couponId, boolean isAlreadyUsed, String couponType) {
        Bundle args = new Bundle();
        args.putInt("com.torlanix.coupon.couponId", couponId);
        args.putBoolean("com.torlanix.coupon.using.is.already.used", isAlreadyUsed);
        args.putString("com.torlanix.coupon.using.coupon.type", couponType);
        com.torlanix.router.FragmentRouter.of(com.torlanix.coupon.using.CouponUseFragment.class).withArguments(args)
                .start((androidx.fragment.app.FragmentActivity) activity);
    }

    public static void navigateToLogin(Activity activity, String realFragment, Bundle realArgument, boolean clearTop) {
    }

    public static void navigate(Context context, String target) {
    }

    public static void navigateToScheme(Context context, Object fragment, String scheme, Bundle bundle, Boolean clearTop) {
    }
}
