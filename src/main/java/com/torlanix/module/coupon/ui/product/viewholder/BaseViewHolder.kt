/*
 * Abstract RecyclerView holder whose type parameter T names the item kind a subclass displays.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView)
