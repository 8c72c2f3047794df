/*
 * Gives each list row a 1dp bottom offset, converted to pixels from the app's display metrics.
 */
package com.torlanix.module.promotion.ui.v3.basket

import android.content.res.Resources
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.torlanix.TorlaNixApp
import com.torlanix.base.utils.g.DensityUtils

/**
 * Adds a 1dp gap below each item.
 */
class PromotionItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val resources: Resources = TorlaNixApp.getAppResources()
        val margin = DensityUtils.dpToPx(1f, resources.displayMetrics)
        // Only the bottom is set, so the gap follows every item, the last one included.
        outRect.set(0, 0, 0, margin)
    }
}
