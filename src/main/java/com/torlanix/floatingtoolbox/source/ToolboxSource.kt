package com.torlanix.floatingtoolbox.source

import com.torlanix.floatingtoolbox.model.ToolboxEntry
import io.reactivex.Flowable

interface ToolboxSource {

    /**
     * True when observeToolboxList has entries to emit; remote sources always answer true, the
     * cache only after a non-empty save.
     */
    fun hasData(): Boolean

    /**
     * Observes the list of toolbox entries.
     *
     * @return A Flowable emitting the list of toolbox entries.
     */
    fun observeToolboxList(): Flowable<List<ToolboxEntry>>

    /**
     * Saves the given toolbox list.
     *
     * @param toolboxList The list of toolbox entries to be saved.
     */
    fun saveToolboxList(toolboxList: List<ToolboxEntry>)
}
