/*
 * Loads toolbox entries from one shop's CMS main-page theme in two mapping steps. First the theme
 * becomes a pair of image route and first header, then that pair becomes ToolboxEntry values. It
 * always reports having data.
 */
package com.torlanix.floatingtoolbox.source

import com.torlanix.data.JsonHelper
import com.torlanix.data.model.cms.CmsTheme
import com.torlanix.data.model.cms.Data
import com.torlanix.data.model.cms.attribute.navibrand.one.Attributes
import com.torlanix.floatingtoolbox.model.ToolboxEntry
import com.torlanix.floatingtoolbox.model.ToolboxItemType
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable
import io.reactivex.functions.Function
import javax.inject.Inject

class CmsToolboxSource @Inject constructor(private val shopId: Int) : ToolboxSource {

    override fun hasData(): Boolean {
        return true
    }

    override fun observeToolboxList(): Flowable<List<ToolboxEntry>> {
        // Requests the "index" page theme, and each emitted theme passes through both mappers in
        // order.
        return TorlaNixApiClient.getMainPageTheme(
                shopId,
                "index"
        ).map(CmsThemeMapper).map(CmsPairToToolboxMapper)
    }

    override fun saveToolboxList(toolboxList: List<ToolboxEntry>) {

    }

    private object CmsThemeMapper : Function<CmsTheme, Pair<String?, Data?>> {
        override fun apply(responseData: CmsTheme): Pair<String?, Data?> {
            // Only the first header is kept. A null construct or empty header list puts null in
            // the pair.
            return Pair(
                    responseData.imageRoutePath,
                    responseData.construct?.header?.firstOrNull()
            )
        }
    }

    private object CmsPairToToolboxMapper : Function<Pair<String?, Data?>, List<ToolboxEntry>> {

        override fun apply(responseData: Pair<String?, Data?>): List<ToolboxEntry> {
            val imageRoutePath = responseData.first
            return responseData.second?.let {
                // Round-trips the untyped attributes through JSON to turn them into the typed
                // Attributes model.
                val json = JsonHelper.gson.toJson(it.attributes)
                val attributes = JsonHelper.gson.fromJson(json, Attributes::class.java)
                // A null toolbox or list makes the let yield null, which the elvis turns into an
                // empty list. Image paths get the route prefix as in the GraphQL source.
                attributes.toolbox?.toolboxList?.map { toolboxItemEntity ->
                    ToolboxEntry(
                            ToolboxItemType.fromId(toolboxItemEntity.id),
                            toolboxItemEntity.customName,
                            toolboxItemEntity.isPinned,
                            toolboxItemEntity.linkUrl.orEmpty(),
                            toolboxItemEntity.imageUrlMobile?.let { "${imageRoutePath.orEmpty()}$it" }
                    )
                }
            } ?: emptyList()
        }
    }
}
