/*
 * Holds a category row's content and count text views and supplies a click listener that passes a
 * category wrapper to the adapter's item listener. The views are looked up lazily on first read
 * rather than at construction.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import android.widget.TextView

import com.torlanix.categorytree.v2.wrapper.IWrapper
import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

class CategoryViewHolder(
    itemView: View,
    val listener: CouponProductAdapter.CouponItemListener?
) : BaseViewHolder<IWrapper>(itemView) {

    /**
     * The cast throws if the id is absent or is not a TextView, and only on first access.
     */
    val contentView: TextView by lazy { itemView.findViewById<View>(R.id.coupon_product_category_content) as TextView }

    val countView: TextView by lazy { itemView.findViewById<View>(R.id.coupon_product_category_count) as TextView }

    /**
     * Captures one category when created, so a recycled row needs a new instance.
     */
    class CategoryClickListener(
        private val holder: CategoryViewHolder,
        private val category: IWrapper
    ) : View.OnClickListener {

        override fun onClick(view: View?) {
            // A null listener makes the tap a no-op.
            holder.listener?.onCategoryClick(category)
        }
    }
}
