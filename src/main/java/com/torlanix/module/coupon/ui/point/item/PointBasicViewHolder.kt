/*
 * Point-list view holder that adds nothing to CouponListViewHolder.
 */
package com.torlanix.module.coupon.ui.point.item

import android.view.View
import com.torlanix.module.coupon.ui.list.viewholder.CouponListViewHolder

class PointBasicViewHolder(itemView: View) : CouponListViewHolder(itemView)
