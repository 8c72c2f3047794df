/*
 * In-memory ToolboxSource. Saving copies the list into a companion-level field, and observing
 * emits that list once, or an empty list if nothing was saved.
 */
package com.torlanix.floatingtoolbox.source

import com.torlanix.floatingtoolbox.model.ToolboxEntry
import io.reactivex.Flowable

/**
 * Keeps the last saved toolbox list in memory, shared by all instances.
 */
class CachedToolboxSource : ToolboxSource {

    override fun hasData(): Boolean {
        // False both before any save and after an empty list was saved.
        return !cachedList.isNullOrEmpty()
    }

    override fun observeToolboxList(): Flowable<List<ToolboxEntry>> {
        return Flowable.just(cachedList ?: emptyList())
    }

    override fun saveToolboxList(newList: List<ToolboxEntry>) {
        cachedList = newList.toMutableList()
    }

    companion object {
        private var cachedList: List<ToolboxEntry>? = null
    }
}
