package com.torlanix.analytics

/**
 * Keeps the keys of items already reported, so each is reported once until cleared.
 */
class ViewTracker<T> {

    val keys: MutableSet<String> = mutableSetOf()

    fun clear() = keys.clear()

    interface OnNewItemViewListener {
        fun onNewItemView(item: Any, index: Int)
    }
}
