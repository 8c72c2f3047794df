/*
 * Card for a coupon in its invalid state. It ignores the point value, shows a fixed redeemed label
 * on a grey button background, and greys the tag, title and member level with a dimmed star icon.
 */
package com.torlanix.module.coupon.ui.callback

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.torlanix.module.coupon.R

class InvalidCouponCardView(context: Context) : CouponCardView(context) {

    /**
     * Tag text turns white on the invalid tag background, while title and member level use the 40%
     * black colour.
     */
    override fun applyStyle() {
        tagText.setBackgroundResource(R.drawable.bg_coupon_offline_tag_invalid)
        tagText.setTextColor(ContextCompat.getColor(context, R.color.cms_color_white))
        couponTitle.setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_40))
        memberLevel.setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_40))
        memberLevel.setTextColor(ContextCompat.getColor(context, R.color.cms_color_black_40))
        val drawable: Drawable = resources.getDrawable(R.drawable.ic_star_shape_black_40, null)
        memberLevel.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
    }

    override fun applyExchangeState(point: Double) {
        exchangeButton.visibility = View.VISIBLE
        // No click listener is set on the button here.
        exchangeButton.setBackgroundResource(R.drawable.coupon_invalid_btn_bg)
        exchangeButton.text = context.getString(R.string.all_coupon_redeemed)
    }

}
