/*
 * Wraps each row of a CMS page in a typed item so the adapter and view holders can pick a row's
 * look from its class alone. CmsItem carries the row's data, and some subclasses add a module
 * title or key next to it. The four banner items hold the same CmsBanner type and differ only by
 * class.
 */
package com.torlanix.cms.item

import com.torlanix.data.model.cms.model.data.CmsActivity
import com.torlanix.data.model.cms.model.data.CmsActivityB
import com.torlanix.data.model.cms.model.data.CmsBanner
import com.torlanix.data.model.cms.model.data.CmsBlog
import com.torlanix.data.model.cms.model.data.CmsHeaderA
import com.torlanix.data.model.cms.model.data.CmsHeaderB
import com.torlanix.data.model.cms.model.data.CmsProduct
import com.torlanix.data.model.cms.model.data.CmsTitle

/**
 * A row of a CMS page and the data it shows.
 */
open class CmsItem<T>(val data: T)

class HeaderAItem(data: CmsHeaderA) : CmsItem<CmsHeaderA>(data)

class HeaderBItem(data: CmsHeaderB) : CmsItem<CmsHeaderB>(data)

class BannerAItem(data: CmsBanner) : CmsItem<CmsBanner>(data)

class BannerBItem(data: CmsBanner) : CmsItem<CmsBanner>(data)

class BannerCItem(data: CmsBanner) : CmsItem<CmsBanner>(data)

class BannerDItem(data: CmsBanner) : CmsItem<CmsBanner>(data)

class CmsTitleItem(data: CmsTitle) : CmsItem<CmsTitle>(data)

/**
 * Keeps the module's title and key next to each blog entry, because one CmsBlogList module is
 * spread over many rows.
 */
class BlogItem(data: CmsBlog, val cmsTitle: CmsTitle?, val moduleKey: String?) : CmsItem<CmsBlog>(data)

/**
 * Unlike BlogItem, both the data and the key may be null here.
 */
class BlogBItem(data: CmsBlog?, val cmsTitle: CmsTitle?, val moduleKey: String?) : CmsItem<CmsBlog?>(data)

/**
 * The activity may be null; ActivityViewHolder then shows no rows for it.
 */
class ActivityAItem(data: CmsActivity?) : CmsItem<CmsActivity?>(data)

class ActivityBItem(val title: CmsTitle?, data: CmsActivityB) : CmsItem<CmsActivityB>(data)

/**
 * One grid cell of a ProductA module; the empty item (no product) fills an odd row.
 */
class CmsProductItem(
        val product: CmsProduct?,
        val productAInfo: Any?,
        val productACardEdge: Any?,
        val index: Int,
        title: CmsTitle?
) : CmsItem<CmsProduct?>(product) {

    /**
     * A null title becomes an empty CmsTitle, so readers of this field never see null.
     */
    val title: CmsTitle = title ?: CmsTitle()

    companion object {
        // Lets Java call CmsProductItem.empty() without going through Companion; index -1 marks a
        // cell that has no place in the product list.
        @JvmStatic
        fun empty() = CmsProductItem(null, null, null, -1, null)
    }
}
