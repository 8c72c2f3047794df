/*
 * Defines a GraphQL query that fetches app settings and CMS theme state from appState, plus CRM
 * and third-party sign-in flags from welcomePage, in one request. Apollo passes a ResponseReader
 * to responseFieldMapper. Each nested class parses its own part in its constructor and hands child
 * readers down through readObject. Every scalar is declared optional, through the companion's
 * string and boolean helpers or inline, so any value or object may be null and callers must check
 * each level.
 */
package com.torlanix.graphql.api

import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseReader
import com.torlanix.data.graphql.json.AttributesWrapper
import com.torlanix.graphql.api.AppStateQuery.Companion.field

/** The shop's settings for the welcome page: app settings, CMS theme, CRM and sign-in settings. */
class WelcomepageApiQuery : GraphQLQuery<WelcomepageApiQuery.Data>("WelcomepageApi",
        "query WelcomepageApi { appState { mobileAppSettings { cdnDomain officialShopAvailable " +
                "officialShopDomain isFBFanPageWebView isAntiFraud } cmsState { result themeColorInfo } } " +
                "welcomePage { shopContractSetting { isCRMEnabled } " +
                "shopStaticSetting { isThirdPartyBasedAuthEnabled } } }") {

    /**
     * Apollo calls this with the root reader, and parsing starts in the Data constructor.
     */
    override fun responseFieldMapper() = ResponseFieldMapper { Data(it) }

    /**
     * Holds no options, and build returns a new query each time, since the query text declares no
     * variables.
     */
    class Builder {
        fun build() = WelcomepageApiQuery()
    }

    /**
     * Both roots are read from the same reader, and either may be null on its own.
     */
    class Data(reader: ResponseReader) : GraphQLQuery.Data() {
        private val appState = reader.readObject<AppState>(field("appState")) { AppState(it) }
        private val welcomePage = reader.readObject<WelcomePage>(field("welcomePage")) { WelcomePage(it) }
        fun appState(): AppState? = appState
        fun welcomePage(): WelcomePage? = welcomePage
    }

    class AppState(reader: ResponseReader) {
        private val mobileAppSettings =
                reader.readObject<MobileAppSettings>(field("mobileAppSettings")) { MobileAppSettings(it) }
        private val cmsState = reader.readObject<CmsState>(field("cmsState")) { CmsState(it) }
        fun mobileAppSettings(): MobileAppSettings? = mobileAppSettings
        fun cmsState(): CmsState? = cmsState
    }

    class MobileAppSettings(reader: ResponseReader) {
        private val cdnDomain = reader.readString(string("cdnDomain"))
        private val officialShopAvailable = reader.readBoolean(boolean("officialShopAvailable"))
        private val officialShopDomain = reader.readString(string("officialShopDomain"))
        private val isFBFanPageWebView = reader.readBoolean(boolean("isFBFanPageWebView"))
        private val isAntiFraud = reader.readBoolean(boolean("isAntiFraud"))
        fun cdnDomain(): String? = cdnDomain
        fun officialShopAvailable(): Boolean? = officialShopAvailable
        fun officialShopDomain(): String? = officialShopDomain
        fun isFBFanPageWebView(): Boolean? = isFBFanPageWebView
        fun isAntiFraud(): Boolean? = isAntiFraud
    }

    class CmsState(reader: ResponseReader) {
        private val result = reader.readBoolean(boolean("result"))
        /**
         * Reads themeColorInfo as the custom type JsonScalar, typed here as a string-keyed map,
         * and wraps it in AttributesWrapper. A null value skips the let, so the property stays
         * null rather than wrapping an empty map.
         */
        private val themeColorInfo = reader.readCustomType<Map<String, Any?>>(ResponseField.forCustomType(
                "themeColorInfo", "themeColorInfo", null, true, JsonScalar, null))?.let { AttributesWrapper(it) }
        fun result(): Boolean? = result
        fun themeColorInfo(): AttributesWrapper? = themeColorInfo
    }

    class WelcomePage(reader: ResponseReader) {
        private val shopContractSetting =
                reader.readObject<ShopContractSetting>(field("shopContractSetting")) { ShopContractSetting(it) }
        private val shopStaticSetting =
                reader.readObject<ShopStaticSetting>(field("shopStaticSetting")) { ShopStaticSetting(it) }
        fun shopContractSetting(): ShopContractSetting? = shopContractSetting
        fun shopStaticSetting(): ShopStaticSetting? = shopStaticSetting
    }

    class ShopContractSetting(reader: ResponseReader) {
        private val isCRMEnabled = reader.readBoolean(boolean("isCRMEnabled"))
        fun isCRMEnabled(): Boolean? = isCRMEnabled
    }

    class ShopStaticSetting(reader: ResponseReader) {
        private val isThirdPartyBasedAuthEnabled = reader.readBoolean(boolean("isThirdPartyBasedAuthEnabled"))
        fun isThirdPartyBasedAuthEnabled(): Boolean? = isThirdPartyBasedAuthEnabled
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()

        /**
         * Uses one name as both response and schema name, with no arguments or conditions. Each
         * name must therefore match the query text exactly, e.g. "cdnDomain" in both.
         */
        private fun string(name: String) = ResponseField.forString(name, name, null, true, null)
        private fun boolean(name: String) = ResponseField.forBoolean(name, name, null, true, null)
    }
}
