/*
 * Builds a two-state icon drawable. TextViews showing icon-font glyphs are measured and rendered
 * to bitmaps, and these bitmaps go into a StateListDrawable keyed on the checked state.
 * createCheckedIconFromRes forwards to createCheckedIcon with only the required arguments, and
 * applyIconFont sets the typeface from assets.
 */
package com.torlanix.base.utils.g

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import app.config.R

private fun viewToBitmap(view: View): Bitmap {
    // UNSPECIFIED specs let the view take its natural text size; it is then laid out at that size
    // before its drawing cache is read.
    view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    view.buildDrawingCache()
    return view.drawingCache
}

/**
 * 點選圖示可改變圖示或項目內容，作為一 Drawable 物件。
 *
 * 使用 fonts/iconEditor.ttf 字型。
 * [view] 若無提供，直接產生 TextView。
 * [textRes] 為非選取狀態下圖示，若無設定 [secondTextRes]，則代表互動前後狀態均為同圖示。
 * [secondTextRes] 可選，作為選取狀態下圖示。
 * [textSize] 可選，項目內文字大小，單位為 SP
 * [color] 為圖示顏色。
 */
fun createCheckedIcon(
    context: Context?,
    view: TextView? = null,
    @StringRes textRes: Int,
    @StringRes secondTextRes: Int? = null,
    textSize: Float? = null,
    @ColorInt color: Int
): StateListDrawable {
    // A null context yields an empty StateListDrawable with no states.
    if (context == null)
        return StateListDrawable()

    var unchecked = view
    if (unchecked == null) {
        unchecked = LayoutInflater.from(context).inflate(R.layout.icon_default_textvew, null) as
            TextView
        applyIconFont(unchecked)
    }

    // The font is applied again here, so a view passed in by the caller also gets the icon
    // typeface.
    applyIconFont(unchecked)
    unchecked.text = context.getText(textRes)
    unchecked.setTextColor(color)
    if (textSize != null)
        unchecked.textSize = textSize

    // Without secondTextRes, checked stays null, and below the checked state reuses the unchecked
    // view's bitmap.
    var checked: TextView? = null
    if (secondTextRes != null) {
        checked = LayoutInflater.from(context).inflate(
            R.layout.icon_default_textvew, null
        ) as TextView

        checked.text = context.getText(secondTextRes)
        checked.setTextColor(color)
        if (textSize != null)
            checked.textSize = textSize

        applyIconFont(checked)
    }

    val uncheckedDrawable: Drawable = BitmapDrawable(
        context.resources, viewToBitmap(
            unchecked
        )
    )
    val checkedDrawable: Drawable = BitmapDrawable(
        context.resources, viewToBitmap(
            checked ?: unchecked
        )
    )

    val drawable = StateListDrawable()
    // A StateListDrawable uses the first entry that matches; the negated attribute matches any
    // state set lacking state_checked.
    drawable.addState(intArrayOf(-android.R.attr.state_checked), uncheckedDrawable)
    drawable.addState(intArrayOf(android.R.attr.state_checked), checkedDrawable)
    return drawable
}

/**
 * 點選圖示可改變圖示或項目內容，作為一 Drawable 物件。
 *
 * @see createCheckedIcon
 */
fun createCheckedIconFromRes(
    context: Context?, @StringRes textRes: Int,
    @ColorInt color: Int
): StateListDrawable {
    return createCheckedIcon(
        context, textRes = textRes, color = color
    )
}

fun applyIconFont(view: TextView?) {
    if (view != null) {
        val context = view.context
        // A new Typeface is created from the asset on each call.
        view.typeface = Typeface.createFromAsset(context?.assets, "fonts/iconEditor.ttf")
    }
}
