/*
 * Point-list holder for an InvalidCouponCardView row; any other item view makes the init cast
 * throw ClassCastException.
 */
package com.torlanix.module.coupon.ui.point.item

import android.view.View
import com.torlanix.module.coupon.ui.callback.InvalidCouponCardView
import com.torlanix.module.coupon.ui.list.viewholder.CouponListViewHolder

class PointGiftViewHolder(itemView: View) : CouponListViewHolder(itemView) {
    var pointView: InvalidCouponCardView

    init {
        this.pointView = itemView as InvalidCouponCardView
    }
}
