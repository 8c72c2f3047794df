/*
 * A list row holding a coupon that reports view type 6.
 */
package com.torlanix.module.coupon.ui.point.item2

import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.list.item.CouponListItem

class PointCouponItem(val coupon: Coupon) : CouponListItem{
    override val viewType: Int
        get() = 6
}
