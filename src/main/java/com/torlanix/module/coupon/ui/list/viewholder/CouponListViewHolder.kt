package com.torlanix.module.coupon.ui.list.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the holders of the coupon lists.
 */
open class CouponListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
