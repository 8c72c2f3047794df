/*
 * Runs the app's GraphQL queries through TorlaNixApiClient and turns the Apollo responses into app
 * models using RxJava function objects. fetchAppNotifications queries the app state and maps each
 * emitted response with AppNotificationMapper. LoginStatusMapper reduces a login-state response to
 * one status string, and WelcomePageCombiner takes that string with a welcome page response and
 * builds WelcomePageData. Missing parts of a response become empty strings, false, an empty map or
 * null, not exceptions.
 */
package com.torlanix

import com.apollographql.apollo.api.Response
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
        val queryCall = TorlaNixApiClient.query(AppStateQuery.builder().build())
        // Nothing is filtered, so a response whose data is absent still emits an
        // AppNotificationData, with both fields null.
        return queryCall.map(AppNotificationMapper)
    }

    // Login member status of the welcome page, or an empty string when absent
    object LoginStatusMapper: io.reactivex.functions.Function<Response<LoginStateQuery.Data>, String> {
        override fun apply(response: Response<LoginStateQuery.Data>): String {
            // A null at any step of the safe-call chain, including a response with no data, gives
            // the empty string.
            return response.data()?.welcomePage()?.loginMemberStatus()?.status() ?: ""
        }
    }

    // Combines the login status with the welcome page query result; missing values fall back to defaults
    object WelcomePageCombiner: io.reactivex.functions.BiFunction<String, Response<WelcomepageApiQuery.Data>, WelcomePageData> {
        override fun apply(loginStatus: String, welcomePageApiData: Response<WelcomepageApiQuery.Data>) : WelcomePageData {
            return WelcomePageData(
                    LoginStatusData(loginStatus),
                    welcomePageApiData.data()?.appState().let {
                        val shopSettings = ShopSettings()
                        shopSettings.cdnDomain = it?.mobileAppSettings()?.cdnDomain() ?: ""
                        shopSettings.isOfficialShopAvailable = it?.mobileAppSettings()?.officialShopAvailable() ?: false
                        shopSettings.officialShopDomain = it?.mobileAppSettings()?.officialShopDomain() ?: ""
                        shopSettings.isFbFanPageWebView = it?.mobileAppSettings()?.isFBFanPageWebView() ?: false
                        shopSettings.isAntiFraud = it?.mobileAppSettings()?.isAntiFraud() ?: false
                        shopSettings
                    },
                    CrmSettings().apply {
                        // Defaults to false when the welcome page or its contract setting is
                        // missing.
                        isCrmEnabled = welcomePageApiData.data()?.welcomePage()?.shopContractSetting()?.isCRMEnabled() ?: false
                    },
                    ThirdPartyAuthSettings().apply {
                        // There is no elvis here, so null is assigned whenever any link in the
                        // chain is missing.
                        isThirdPartyAuthEnabled = welcomePageApiData.data()?.welcomePage()?.shopStaticSetting()?.isThirdPartyBasedAuthEnabled()
                    },
                    ThemeSettings().apply {
                        cmsResult = welcomePageApiData.data()?.appState()?.cmsState()?.result() ?: false
                        val themeColorInfo = welcomePageApiData.data()?.appState()?.cmsState()?.themeColorInfo()
                        // The theme color JSON is re-parsed with Gson into a map. When
                        // themeColorInfo is null, or the parse yields null, the elvis supplies an
                        // empty HashMap.
                        themeColors = themeColorInfo?.let {
                            AttributesWrapper.gson.fromJson(
                                    themeColorInfo.raw.toString(),
                                    Map::class.java) as Map<String, String>? } ?: HashMap()
                    })
        }
    }

    object AppNotificationMapper: io.reactivex.functions.Function<Response<AppStateQuery.Data>, AppNotificationData> {
        override fun apply(response: Response<AppStateQuery.Data>) : AppNotificationData {
            return AppNotificationData().apply {
                // Neither field has a default, so each stays null when the web API status is
                // missing.
                this.Status = response.data()?.appState()?.webAPIStatus()?.status()
                this.OfflineMessage = response.data()?.appState()?.webAPIStatus()?.offlineMessage()
            }
        }
    }
}
