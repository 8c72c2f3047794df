/*
 * Maps each CMS row item, by its class, to a view type and a matching view holder, then binds it.
 * Product rows that hold a product are also reported to itemViewListener. Callers fill items
 * directly, so they must notify the adapter of changes themselves.
 */
package com.torlanix.cms

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.analytics.ItemViewListener
import com.torlanix.cms.item.ActivityAItem
import com.torlanix.cms.item.ActivityBItem
import com.torlanix.cms.item.BannerAItem
import com.torlanix.cms.item.BannerBItem
import com.torlanix.cms.item.BannerCItem
import com.torlanix.cms.item.BannerDItem
import com.torlanix.cms.item.BlogBItem
import com.torlanix.cms.item.BlogItem
import com.torlanix.cms.item.CmsItem
import com.torlanix.cms.item.CmsProductItem
import com.torlanix.cms.item.CmsTitleItem
import com.torlanix.cms.item.HeaderAItem
import com.torlanix.cms.item.HeaderBItem
import com.torlanix.cms.viewholder.ActivityViewHolder
import com.torlanix.cms.viewholder.BannerViewHolder
import com.torlanix.cms.viewholder.CmsViewHolder
import com.torlanix.cms.viewholder.EmptyViewHolder
import com.torlanix.cms.viewholder.ProductViewHolder
import com.torlanix.cms.viewholder.TextRowViewHolder

/**
 * The rows of a CMS page. A null row takes no space; view type 6 rows show a countdown that
 * CmsView refreshes each second.
 */
class CmsAdapter(private val context: Context, private val cmsType: CmsPageType) : RecyclerView.Adapter<CmsViewHolder>() {

    /**
     * Null entries are allowed and map to view type 0, an empty row.
     */
    val items: MutableList<CmsItem<*>?> = mutableListOf()

    /** Told of each product cell as it is bound. */
    var itemViewListener: ItemViewListener<Any>? = null

    override fun getItemCount() = items.size

    /**
     * The type numbers must match the branches of onCreateViewHolder. getOrNull sends an
     * out-of-range position to 0, and any item class not listed here falls to 0 and an empty row.
     */
    override fun getItemViewType(position: Int): Int = when (items.getOrNull(position)) {
        null -> 0
        is HeaderAItem, is HeaderBItem, is CmsTitleItem, is BlogItem, is BlogBItem -> 1
        is BannerAItem, is BannerBItem, is BannerCItem, is BannerDItem -> 2
        is CmsProductItem -> 3
        is ActivityAItem, is ActivityBItem -> 6
        else -> 0
    }

    /**
     * The else branch covers type 0 and any other unknown type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CmsViewHolder = when (viewType) {
        1 -> TextRowViewHolder(parent.context)
        2 -> BannerViewHolder(parent.context)
        3 -> ProductViewHolder(parent.context)
        6 -> ActivityViewHolder(parent.context)
        else -> EmptyViewHolder(parent.context)
    }

    override fun onBindViewHolder(holder: CmsViewHolder, position: Int) {
        val item = items[position]
        // A null row passes null to bind.
        holder.bind(item)
        // The listener fires only after binding, and only when a product is present. It fires on
        // every rebind, so scrolling back to a cell reports it again.
        if (item is CmsProductItem && item.product != null) {
            itemViewListener?.onItemView(item, position)
        }
    }
}
