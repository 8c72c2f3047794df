package com.torlanix.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.torlanix.MemberIdManager
import com.torlanix.TorlaNixApplication
import com.torlanix.base.utils.LoginStatusUtils

class PurchaseAnalytics {
    /**
     * The instance is created on the first logPurchase call. The user id is set only if the member
     * is logged in at that moment.
     */
    private val firebaseAnalytics by lazy(FirebaseAnalyticsProvider)
    fun logPurchase(currency: String?, value: Double?, transactionId: String?, tax: Double?, shipping: Double?, coupon: String?) {
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, currency)
        // A null value, tax or shipping is left out of the bundle. Null strings are still put
        // under their keys.
        if (value != null) {
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, value)
        }
        bundle.putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId)
        if (tax != null) {
            bundle.putDouble(FirebaseAnalytics.Param.TAX, tax)
        }
        if (shipping != null) {
            bundle.putDouble(FirebaseAnalytics.Param.SHIPPING, shipping)
        }
        bundle.putString(FirebaseAnalytics.Param.COUPON, coupon)
        firebaseAnalytics.logEvent("ecommerce_purchase", bundle)
    }

    // Creates the FirebaseAnalytics instance, tagged with the member id when logged in
    object FirebaseAnalyticsProvider : () -> FirebaseAnalytics {
        override fun invoke(): FirebaseAnalytics {
            return FirebaseAnalytics.getInstance(TorlaNixApplication.application)
                .apply {
                    if (LoginStatusUtils.isLoggedIn()) {
                        setUserId(MemberIdManager().getMemberId())
                    }
                }
        }
    }
}
