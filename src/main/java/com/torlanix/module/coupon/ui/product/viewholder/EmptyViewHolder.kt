/*
 * Holds the empty-state row's image, title, subtitle and button views, each found lazily on first
 * access. Also supplies a button listener that calls onTitleClick on the adapter listener.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

class EmptyViewHolder(
    itemView: View,
    val listener: CouponProductAdapter.CouponItemListener?
) : BaseViewHolder<Coupon>(itemView) {

    /**
     * Because the lookup is lazy, a wrong id or type fails only when the view is first read, not
     * when the holder is built.
     */
    val emptyImageView: ImageView by lazy { itemView.findViewById<View>(R.id.coupon_product_empty_empty) as ImageView }

    val titleView: TextView by lazy { itemView.findViewById<View>(R.id.coupon_product_txv_title) as TextView }

    val subTitleView: TextView by lazy { itemView.findViewById<View>(R.id.coupon_product_txv_subtitle) as TextView }

    val btnView: TextView by lazy { itemView.findViewById<View>(R.id.coupon_product_btn) as TextView }

    /**
     * Reads the holder's listener at click time; if it is null, the tap is ignored.
     */
    class EmptyButtonClickListener(private val holder: EmptyViewHolder) : View.OnClickListener {
        override fun onClick(view: View?) {
            holder.listener?.onTitleClick()
        }
    }
}
