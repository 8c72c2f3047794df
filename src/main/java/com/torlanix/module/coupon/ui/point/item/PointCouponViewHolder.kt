/*
 * Point-list holder for an ExchangeCouponCardView row; any other item view makes the init cast
 * throw ClassCastException.
 */
package com.torlanix.module.coupon.ui.point.item

import android.view.View
import com.torlanix.module.coupon.ui.callback.ExchangeCouponCardView
import com.torlanix.module.coupon.ui.list.viewholder.CouponListViewHolder

class PointCouponViewHolder(itemView: View) : CouponListViewHolder(itemView) {
    var couponView: ExchangeCouponCardView

    init {
        this.couponView = itemView as ExchangeCouponCardView
    }
}
