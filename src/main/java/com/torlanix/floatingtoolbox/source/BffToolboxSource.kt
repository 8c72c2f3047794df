/*
 * Loads toolbox entries for one shop through a GraphQL query sent to the CDN and maps the response
 * into ToolboxEntry values. It always reports having data, and each subscription to
 * observeToolboxList issues the query.
 */
package com.torlanix.floatingtoolbox.source

import com.torlanix.data.graphql.json.AttributesWrapper
import com.torlanix.data.model.cms.attribute.navibrand.one.Attributes
import com.torlanix.floatingtoolbox.model.ToolboxEntry
import com.torlanix.floatingtoolbox.model.ToolboxItemType
import com.torlanix.graphql.api.GetToolboxQuery
import com.torlanix.retrofit.TorlaNixApiClient
import com.torlanix.retrofit.graphql.handleGraphqlError
import com.torlanix.retrofit.graphql.mapGraphqlData
import io.reactivex.Flowable
import io.reactivex.functions.Function
import javax.inject.Inject

class BffToolboxSource @Inject constructor(private val shopId: Int) : ToolboxSource {

    override fun hasData(): Boolean {
        return true
    }

    override fun observeToolboxList(): Flowable<List<ToolboxEntry>> {
        return TorlaNixApiClient.queryCdn(
                GetToolboxQuery.builder().shopId(shopId).build()
        ).mapGraphqlData().handleGraphqlError(null).map(GraphqlToolboxMapper)
    }

    override fun saveToolboxList(toolboxList: List<ToolboxEntry>) {

    }

    @Suppress("HasPlatformType")
    private object GraphqlToolboxMapper : Function<GetToolboxQuery.Data, List<ToolboxEntry>> {
        /**
         * Reads only the first header's attributes and re-parses their raw JSON text into the
         * typed Attributes model. A missing theme, header, attributes or toolbox list yields an
         * empty list.
         */
        override fun apply(responseData: GetToolboxQuery.Data): List<ToolboxEntry> {
            val imageRoutePath = responseData.cmsTheme()?.imageRoutePath()
            responseData.cmsTheme()?.header()?.data()?.firstOrNull()?.attributes()?.run {
                val attributes = AttributesWrapper.gson().fromJson(raw.toString(), Attributes::class.java)
                // Each image path is prefixed with the theme's route, e.g. route "/img/" and
                // "a.png" give "/img/a.png". A null route adds nothing, a null image stays null,
                // and a null link becomes an empty string.
                return attributes?.toolbox?.toolboxList?.map { toolboxItemEntity ->
                    ToolboxEntry(
                            ToolboxItemType.fromId(toolboxItemEntity.id),
                            toolboxItemEntity.customName,
                            toolboxItemEntity.isPinned,
                            toolboxItemEntity.linkUrl.orEmpty(),
                            toolboxItemEntity.imageUrlMobile?.let { "${imageRoutePath.orEmpty()}$it" }
                    )
                }.orEmpty()
            }
            return emptyList()
        }
    }
}
