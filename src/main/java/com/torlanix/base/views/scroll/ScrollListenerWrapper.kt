/*
 * Forwards both RecyclerView scroll callbacks to the wrapped listener with the same arguments and
 * adds no behaviour of its own.
 */
package com.torlanix.base.views.scroll

import androidx.recyclerview.widget.RecyclerView

/**
 * Hands a list's scroll events on to the wrapped listener.
 */
class ScrollListenerWrapper(private val listener: RecyclerView.OnScrollListener) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) =
            listener.onScrollStateChanged(recyclerView, newState)

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) =
            listener.onScrolled(recyclerView, dx, dy)
}
