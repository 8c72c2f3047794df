/*
 * Holds a coupon row's card container and use button, both looked up lazily, plus listeners that
 * route clicks to the adapter's item listener. The use-button listener fixes its coupon when it is
 * created and calls onCouponActionClick. Each of the six numbered handlers receives the coupon at
 * click time and calls onCouponClick. Every listener reads holder.listener when clicked, so a null
 * listener turns the click into a no-op.
 */
package com.torlanix.module.coupon.ui.product.viewholder

import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView

import com.torlanix.module.coupon.R
import com.torlanix.module.coupon.model.Coupon
import com.torlanix.module.coupon.ui.callback.OnClickCouponListener
import com.torlanix.module.coupon.ui.product.CouponProductAdapter

class CouponViewHolder(
    itemView: View,
    val listener: CouponProductAdapter.CouponItemListener?,
    val from: String
) : BaseViewHolder<Coupon>(itemView) {

    /**
     * The lookup and cast run on first access and throw a ClassCastException if this id is not a
     * CardView.
     */
    val couponViewContainer: CardView by lazy { itemView.findViewById<View>(R.id.coupon_product_coupon_view_bg) as CardView }

    /**
     * Same lazy lookup; it fails on first read if the view is not a TextView.
     */
    val couponUseBtn: TextView by lazy { itemView.findViewById<View>(R.id.coupon_product_coupon_view_btn) as TextView }

    /**
     * Because the coupon is captured at creation, a recycled holder needs a new instance for its
     * new coupon.
     */
    class CouponUseClickListener(
        private val holder: CouponViewHolder,
        private val coupon: Coupon
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            holder.listener?.onCouponActionClick(coupon)
        }
    }

    /**
     * Handlers 1 through 6 have identical bodies, so whichever one is attached, the dispatched
     * call is the same.
     */
    class CouponClickHandler1(private val holder: CouponViewHolder) : OnClickCouponListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.listener?.onCouponClick(coupon)
        }
    }

    class CouponClickHandler2(private val holder: CouponViewHolder) : OnClickCouponListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.listener?.onCouponClick(coupon)
        }
    }

    class CouponClickHandler3(private val holder: CouponViewHolder) : OnClickCouponListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.listener?.onCouponClick(coupon)
        }
    }

    class CouponClickHandler4(private val holder: CouponViewHolder) : OnClickCouponListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.listener?.onCouponClick(coupon)
        }
    }

    class CouponClickHandler5(private val holder: CouponViewHolder) : OnClickCouponListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.listener?.onCouponClick(coupon)
        }
    }

    class CouponClickHandler6(private val holder: CouponViewHolder) : OnClickCouponListener {
        override fun onClickCoupon(coupon: Coupon) {
            holder.listener?.onCouponClick(coupon)
        }
    }
}
