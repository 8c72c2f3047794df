package com.torlanix.module.coupon.ui.list.couponlist

/** The names the store-coupon list gives its row models and itself. */
typealias CouponListCouponItem = CouponItemModel
typealias CouponListSectionItem = SectionItemModel
typealias CouponListMoreItem = MoreItemModel
typealias StoreCouponListFragment = CouponListFragment
