package com.torlanix.floatingtoolbox

import com.torlanix.floatingtoolbox.source.ToolboxSource
import com.torlanix.floatingtoolbox.view.FloatingToolbox
import javax.inject.Inject
import javax.inject.Named

/**
 * Shows the toolbox entries: the cached ones when there are any, else those of the chosen source,
 * which are then cached.
 */
class FloatingToolboxPresenter @Inject constructor(
        private val toolbox: FloatingToolbox,
        private val source: ToolboxSource,
        @Named("cache") private val cache: ToolboxSource
) : FloatingToolboxContract.Presenter {

    override fun loadToolbox() {
        val from = if (cache.hasData()) cache else source
        from.observeToolboxList().subscribe({
            cache.saveToolboxList(it)
            toolbox.showEntries(it)
        }, { toolbox.showEntries(emptyList()) })
    }
}
