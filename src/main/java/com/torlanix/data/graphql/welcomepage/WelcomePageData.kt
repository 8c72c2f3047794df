/*
 * Brings together the login state and the shop, CRM, sign-in and theme settings the welcome page
 * reads. The settings classes give every field a default, so an object with no values set reads as
 * empty strings, false or an empty map.
 */
package com.torlanix.data.graphql.welcomepage

/** What the welcome page needs, from the login-state and welcome-page queries. */
data class WelcomePageData(
        val loginStatus: LoginStatusData,
        val shopSettings: ShopSettings,
        val crmSettings: CrmSettings,
        val thirdPartyAuthSettings: ThirdPartyAuthSettings,
        val themeSettings: ThemeSettings)

data class LoginStatusData(val status: String)

class ShopSettings {
    var cdnDomain: String = ""
    var isOfficialShopAvailable: Boolean = false
    var officialShopDomain: String = ""
    var isFbFanPageWebView: Boolean = false
    var isAntiFraud: Boolean = false
}

class CrmSettings {
    var isCrmEnabled: Boolean = false
}

class ThirdPartyAuthSettings {
    /**
     * Null here means the value was not given, which is different from false.
     */
    var isThirdPartyAuthEnabled: Boolean? = null
}

class ThemeSettings {
    var cmsResult: Boolean = false
    /**
     * Starts as an empty map.
     */
    var themeColors: Map<String, String> = HashMap()
}
