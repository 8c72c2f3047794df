/*
 * Stacks a card image and a barcode label in a FrameLayout; the image comes from a URL through
 * Picasso or from a resource, and the label, hidden at first, sits in the bottom end corner.
 */
package com.torlanix.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.torlanix.R

/**
 * The member card picture, with the member barcode mark when the card has one.
 */
class MemberCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val cardImage = ImageView(context).apply { adjustViewBounds = true }

    @JvmField
    val barcodeView: View = TextView(context).apply {
        setText(R.string.memberzone_barcode)
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.argb(160, 0, 0, 0))
        setPadding(12, 6, 12, 6)
        // Starts GONE and nothing here shows it, so callers toggle it through this public field.
        visibility = GONE
    }

    init {
        // 160 dp in pixels, with the width 16/10 of that; at density 2.0 the image is 512 by 320
        // px.
        val height = (160 * resources.displayMetrics.density).toInt()
        addView(cardImage, LayoutParams(height * 16 / 10, height))
        addView(barcodeView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
    }

    fun setCardImg(url: String?) {
        // The default card is set first, so a null or empty URL leaves it showing and a URL being
        // loaded shows it as placeholder.
        cardImage.setImageResource(R.mipmap.bg_sidebar_card)
        if (!url.isNullOrEmpty()) {
            Picasso.with(context).load(url).placeholder(R.mipmap.bg_sidebar_card).into(cardImage)
        }
    }

    fun setCardImg(resId: Int) = cardImage.setImageResource(resId)

    fun setEnableClick(enable: Boolean) {
        isClickable = enable
    }
}
