/*
 * A coupon-list row with no data that reports view type 9.
 */
package com.torlanix.module.coupon.ui.point.item2

import com.torlanix.module.coupon.ui.list.item.CouponListItem

class PointFooterItem : CouponListItem {
    override val viewType: Int
        get() = 9
}
