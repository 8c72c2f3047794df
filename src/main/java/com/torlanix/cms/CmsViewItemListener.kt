/*
 * Reports a product impression to analytics with a one-based list position, so index 0 is sent as
 * 1. A null product yields the salePageId string "null" and a null title.
 */
package com.torlanix.cms

import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.analytics.ViewTracker
import com.torlanix.cms.item.CmsProductItem

object CmsViewItemListener : ViewTracker.OnNewItemViewListener {

    override fun onNewItemView(item: Any, index: Int) {
        val productA = (item as CmsProductItem).product
        val listposition = index + 1
        val salePageId = productA?.salePageId.toString()

        AnalyticsTracker.trackItemView(listposition, salePageId, productA?.title)
    }
}
