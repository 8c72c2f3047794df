/*
 * Card for a coupon that can still be exchanged for points. It shows the point cost on a visible
 * button and forwards button taps to an optional OnClickExchangeListener.
 */
package com.torlanix.module.coupon.ui.callback

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.torlanix.module.coupon.R

class ExchangeCouponCardView(context: Context) : CouponCardView(context) {

    private var exchangeListener: OnClickExchangeListener? = null

    override fun applyStyle() {
        val drawable: Drawable = resources.getDrawable(R.drawable.ic_star_shape_black, null)
        memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun applyExchangeState(point: Double) {
        exchangeButton.visibility = View.VISIBLE
        // toInt truncates the cost, so 150.9 points is shown as "150".
        exchangeButton.text = context.getString(R.string.coupon_point_exchange_list_point_exchange,
            point.toInt().toString())
        // The listener is read at tap time, so setting it after binding still works, and taps do
        // nothing while it is null.
        exchangeButton.setOnClickListener { exchangeListener?.onClickExchange(coupon) }
    }

    fun setOnClickExchangeListener(listener: OnClickExchangeListener) {
        exchangeListener = listener
    }
}
