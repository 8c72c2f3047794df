/*
 * Builds a non-cancelable alert with a single OK button. Pressing OK navigates to the scheme held
 * in a string resource, with an empty Bundle.
 */
package com.torlanix.module.coupon.ui.util

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import com.torlanix.base.utils.navigator.CouponNavigator
import com.torlanix.module.coupon.R

//優惠券提示dialog
object CouponHistoryLoginDialog {

    @JvmStatic
    fun createLoginDialog(context: Context): AlertDialog {

        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.coupon_history_login_dialog)
        builder.setPositiveButton(R.string.ok) { _, _ ->

            val schemeCouponHistory = context.getResources()
                .getString(R.string.scheme_coupon_history)

            CouponNavigator.navigateToScheme(context, null, schemeCouponHistory, Bundle(), false)
        }
        // With cancel disabled, back presses and outside taps do not close it, so OK is the only
        // way out.
        builder.setCancelable(false)
        return builder.create()
    }

}
