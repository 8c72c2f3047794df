package com.torlanix

import com.apollographql.apollo.a.k
import com.torlanix.data.graphql.json.AttributesWrapper
import com.torlanix.data.graphql.welcomepage.CrmSettings
import com.torlanix.data.graphql.welcomepage.LoginStatusData
import com.torlanix.data.graphql.welcomepage.ShopSettings
import com.torlanix.data.graphql.welcomepage.ThemeSettings
import com.torlanix.data.graphql.welcomepage.ThirdPartyAuthSettings
import com.torlanix.data.graphql.welcomepage.WelcomePageData
import com.torlanix.data.model.openapp.AppNotificationData
import com.torlanix.graphql.api.AppStateQuery
import com.torlanix.graphql.api.LoginStateQuery
import com.torlanix.graphql.api.WelcomepageApiQuery
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable

object AppNotificationApi {

    /**
     * Queries the app state and maps its web API status and offline message
     * into [AppNotificationData].
     */
    @JvmStatic
    fun fetchAppNotifications(): Flowable<AppNotificationData> {
        // The raw query result is turned into AppNotificationData only through
        // AppNotificationMapper; no other fields of the app state are read.
        val queryCall = TorlaNixApiClient.query(AppStateQuery.builder().build())
        return queryCall.map(AppNotificationMapper)
    }

    // Login member status of the welcome page, or an empty string when absent
    object LoginStatusMapper: io.reactivex.functions.Function<k<LoginStateQuery.Data>, String> {
        override fun apply(response: k<LoginStateQuery.Data>): String {
            // Any missing link in the chain, from the response data to the status, yields an empty
            // string. Null never reaches the combiner.
            return response.b?.welcomePage()?.loginMemberStatus()?.status() ?: ""
        }
    }

    // Combines the login status with the welcome page query result; missing values fall back to defaults
    object WelcomePageCombiner: io.reactivex.functions.BiFunction<String, k<WelcomepageApiQuery.Data>, WelcomePageData> {
        override fun apply(loginStatus: String, welcomePageApiData: k<WelcomepageApiQuery.Data>) : WelcomePageData {
            return WelcomePageData(
                    LoginStatusData(loginStatus),
                    welcomePageApiData.b?.appState().let {
                        val shopSettings = ShopSettings()
                        shopSettings.cdnDomain = it?.mobileAppSettings()?.cdnDomain() ?: ""
                        shopSettings.isOfficialShopAvailable = it?.mobileAppSettings()?.officialShopAvailable() ?: false
                        shopSettings.officialShopDomain = it?.mobileAppSettings()?.officialShopDomain() ?: ""
                        shopSettings.isFbFanPageWebView = it?.mobileAppSettings()?.isFBFanPageWebView() ?: false
                        shopSettings.isAntiFraud = it?.mobileAppSettings()?.isAntiFraud() ?: false
                        shopSettings
                    },
                    CrmSettings().apply {
                        isCrmEnabled = welcomePageApiData.b?.welcomePage()?.shopContractSetting()?.isCRMEnabled() ?: false
                    },
                    ThirdPartyAuthSettings().apply {
                        // Unlike the other flags this has no fallback, so isThirdPartyAuthEnabled
                        // may be left null.
                        isThirdPartyAuthEnabled = welcomePageApiData.b?.welcomePage()?.shopStaticSetting()?.isThirdPartyBasedAuthEnabled()
                    },
                    ThemeSettings().apply {
                        cmsResult = welcomePageApiData.b?.appState()?.cmsState()?.result() ?: false
                        val themeColorInfo = welcomePageApiData.b?.appState()?.cmsState()?.themeColorInfo()
                        themeColors = themeColorInfo?.let {
                            // The raw theme colour JSON is parsed by Gson into a map, and the cast
                            // is unchecked. A missing themeColorInfo, or a parse result of null,
                            // both give an empty HashMap.
                            AttributesWrapper.gson.fromJson(
                                    themeColorInfo.raw.toString(),
                                    Map::class.java) as Map<String, String>? } ?: HashMap()
                    })
        }
    }

    object AppNotificationMapper: io.reactivex.functions.Function<k<AppStateQuery.Data>, AppNotificationData> {
        override fun apply(response: k<AppStateQuery.Data>) : AppNotificationData {
            return AppNotificationData().apply {
                // Status and OfflineMessage get no defaults and stay null when the web API status
                // is absent.
                this.Status = response.b?.appState()?.webAPIStatus()?.status()
                this.OfflineMessage = response.b?.appState()?.webAPIStatus()?.offlineMessage()
            }
        }
    }
}
