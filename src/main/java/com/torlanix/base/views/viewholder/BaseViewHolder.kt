package com.torlanix.base.views.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row that binds an element of type T at its position.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(element: T, position: Int)
}
