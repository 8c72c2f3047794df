/*
 * Point-list holder for a RedeemedCouponCardView row; any other item view makes the init cast
 * throw ClassCastException.
 */
package com.torlanix.module.coupon.ui.point.item

import android.view.View
import com.torlanix.module.coupon.ui.callback.RedeemedCouponCardView
import com.torlanix.module.coupon.ui.list.viewholder.CouponListViewHolder

class PointExchangeViewHolder(itemView: View) : CouponListViewHolder(itemView) {
    var exchangeView: RedeemedCouponCardView

    init {
        this.exchangeView = itemView as RedeemedCouponCardView
    }
}
