/*
 * Puts a 4dp gap on each side of the one-span product cells, while two-span rows keep the zero
 * offsets RecyclerView passes in. The first offset worked out for each adapter position is
 * recorded in state.items. Later passes do not replace that entry.
 */
package com.torlanix.cms.views

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the grid's product cells apart; state.items keeps the offsets worked out per position.
 */
class CmsItemDecoration : RecyclerView.ItemDecoration() {

    class State {
        val items = mutableListOf<Pair<Int, Rect>>()
    }

    val state = State()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Views outside a GridLayoutManager get no offset and are not recorded.
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        if (params.spanSize == 1) {
            // 4dp in pixels, e.g. 12px at density 3.0.
            val gap = (4 * view.resources.displayMetrics.density).toInt()
            outRect.set(gap, gap, gap, gap)
        }
        val position = parent.getChildAdapterPosition(view)
        // Only the first offset for a position is kept.
        if (this.state.items.none { it.first == position }) {
            this.state.items.add(position to Rect(outRect))
        }
    }
}
