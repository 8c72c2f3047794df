package com.torlanix.cms

import androidx.recyclerview.widget.GridLayoutManager
import com.torlanix.cms.item.CmsProductItem

/**
 * Products take one of the grid's two columns; every other row takes both.
 */
class CmsSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    var adapter: CmsAdapter? = null

    override fun getSpanSize(position: Int): Int =
            if (adapter?.items?.getOrNull(position) is CmsProductItem) 1 else 2
}
