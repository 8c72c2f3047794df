/*
 * Card for an already redeemed coupon. It shows the point cost on a grey button with no tap
 * handler and a black star icon beside the member level.
 */
package com.torlanix.module.coupon.ui.callback

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.torlanix.module.coupon.R

class RedeemedCouponCardView(context: Context) : CouponCardView(context) {

    override fun applyStyle() {
        val drawable: Drawable = resources.getDrawable(R.drawable.ic_star_shape_black, null)
        memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun applyExchangeState(point: Double) {
        exchangeButton.visibility = View.VISIBLE
        exchangeButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg)
        // toInt truncates the cost, for example 99.5 becomes "99".
        exchangeButton.text = context.getString(R.string.coupon_point_exchange_list_point_exchange,
            point.toInt().toString())
    }
}
