package com.torlanix.base.views.custom

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks its listener for more once a list is scrolled down near its end, once until reset.
 */
class ScrollHelper(private val listener: Listener, private val second: Listener?) : RecyclerView.OnScrollListener() {

    interface Listener {
        fun onNeedMore()
    }

    private var asked = false

    fun reset() {
        asked = false
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && !asked && manager.findLastVisibleItemPosition() >= manager.itemCount - 2) {
            asked = true
            listener.onNeedMore()
            second?.onNeedMore()
        }
    }
}
