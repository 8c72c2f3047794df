/*
 * Defines the presenter and the view that shows or hides the exchange entry.
 */
package com.torlanix.module.coupon.ui.list.exchange

import com.torlanix.module.coupon.ui.BaseView

interface CouponListContract {

    interface Presenter

    interface View : BaseView<Presenter> {
        fun showEntry()
        fun hideEntry()
    }
}
