/*
 * Row holder for a sale page. Taps anywhere on the row go to the adapter listener with whichever
 * page was last stored in item.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View

import com.torlanix.analytics.ItemViewListener
import com.torlanix.data.model_bff.shop_category.SalePage
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

class CouponItemViewHolder(
    itemView: View,
    private val listener: CouponProductAdapter.CouponItemListener?,
    val itemStore: ItemViewListener<SalePage>?,
    val from: String,
    val viewTypeForFA: String
) : BaseViewHolder<SalePage>(itemView) {

    /**
     * Assigned from outside the holder; while it is null, row taps are ignored.
     */
    var item: SalePage? = null

    init {
        // Forwards clicks on the whole row once an item has been bound
        itemView.setOnClickListener {
            listener?.let { l -> item?.let { l.onSalePageClick(it) } }
        }
    }

}
