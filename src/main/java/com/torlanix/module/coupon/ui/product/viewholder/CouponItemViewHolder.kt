package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View

import com.torlanix.analytics.ItemViewListener
import com.torlanix.data.model.salepage.SalePage2
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

class CouponItemViewHolder(
    itemView: View,
    private val listener: CouponProductAdapter.CouponItemListener?,
    val itemStore: ItemViewListener<SalePage2>?,
    val from: String,
    val viewTypeForFA: String
) : BaseViewHolder<SalePage2>(itemView) {

    /**
     * Row clicks read this at click time, so the last assigned item is reported; while null,
     * clicks are ignored.
     */
    var item: SalePage2? = null

    init {
        // Forwards clicks on the whole row once an item has been bound
        itemView.setOnClickListener {
            listener?.let { l -> item?.let { l.onSalePageClick(it) } }
        }
    }

}
