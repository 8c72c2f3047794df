/*
 * Section-header entry of view type 1 that returns a new empty PhpCouponItem on each call.
 */
package com.torlanix.module.coupon.ui.list.couponlist

import com.torlanix.data.model.php.PhpCouponItem

class SectionItemModel : CouponListItem {
    override fun getCouponItem(): PhpCouponItem {
        return PhpCouponItem()
    }

    override fun getViewType(): Int {
        return 1
    }
}
