package com.torlanix.module.coupon.ui.point.exchange

import androidx.fragment.app.Fragment
import com.torlanix.activity.BaseActivity

/**
 * The page of coupons a member can exchange for points.
 */
class PointExchangeActivity : BaseActivity() {
    override fun createFragment(): Fragment = PointExchangeFragment()
}
