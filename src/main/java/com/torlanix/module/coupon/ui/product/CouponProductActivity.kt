/*
 * Hosts the coupon product screen and reads its coupon id, slave id and origin from the intent
 * extras. When the origin is "arg_from_shopping_cart", a back-click handler is installed and
 * navigation is told it came from the cart. createFragment reads the extras again on its own, so
 * the two methods share no state.
 */
package com.torlanix.module.coupon.ui.product

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.torlanix.AppNavigator
import com.torlanix.activity.BaseActivity
import com.torlanix.base.utils.navigator.argument.CouponProductArgumentProvider

class CouponProductActivity : BaseActivity() {

    override fun onCreate(savedInstance :Bundle?){
        super.onCreate(savedInstance)
        val argProvider = CouponProductArgumentProvider(intent.extras)
        val from: String = argProvider.from
        if ("arg_from_shopping_cart" == from) {
            setBackClickListener(View.OnClickListener { onBackPressed() })
        }
        // The boolean is true only when the origin is exactly "arg_from_shopping_cart"; a
        // different or empty origin passes false.
        AppNavigator.navigateToCouponProduct(this, "arg_from_shopping_cart" == from)
    }

    override fun createFragment(): Fragment? {
        val argProvider = CouponProductArgumentProvider(intent.extras)
        val couponId = argProvider.couponId
        val slaveId = argProvider.slaveId
        val from: String = argProvider.from
        return CouponProductFragment.create(couponId, slaveId, from)
    }
}
