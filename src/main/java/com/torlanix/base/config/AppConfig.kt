/*
 * Holds the app's configuration as a lazily created singleton, with a companion object for values
 * fixed at build time. getInstance builds the single AppConfig with double-checked locking. init
 * must run with a Context before appUuid or isFanpageWebView are read, because both go through
 * lateinit helpers. Most companion members read BuildConfig: featureConfigs decides which modules
 * exist by whether their key is present, and platformParams supplies per-platform maps that
 * getPackageName, getMinSupportVersion and getUrlScheme read with defaults. apiHost is the one
 * mutable host and changes only through setCurrentApiHost, while the instance flags start from
 * BuildConfig but stay writable at runtime.
 */
package com.torlanix.base.config

import android.content.Context
import androidx.annotation.VisibleForTesting
import app.generated.build.config.BuildConfig
import com.torlanix.base.utils.LocaleCurrencyUtils

@Suppress("TooManyFunctions")
class AppConfig private constructor() {

    /**
     * Read through prefHelper on every access, so it throws UninitializedPropertyAccessException
     * if init has not run yet.
     */
    val appUuid: String
        get() = prefHelper.getAppUuid()

    /**
     * Assigned only by init, which builds it from the application context; a second init call
     * replaces it.
     */
    lateinit var prefHelper: DeviceIdHelper
    /**
     * Assigned by init alongside prefHelper; isFanpageWebView reads its preferences.
     */
    lateinit var appPreferences: AppPreferences

    /** 圖文 */
    var albumFlag = BuildConfig.albumFlag

    /** 文章 */
    @JvmField
    var articleFlag = BuildConfig.articleFlag

    /** 影片 */
    var videoFlag = BuildConfig.videoFlag

    /** 推薦人 */
    var refereeFlag = BuildConfig.refereeFlag

    /** Smart WiFi */
    var smartWifiFlag = BuildConfig.smartWifiFlag

    /** 粉絲專頁 */
    var facebookPageFlag = BuildConfig.facebookPageFlag

    /** 電子票券 */
    var ecouponFlag = BuildConfig.ecouponFlag

    /** 預設的短網址前置 */
    var defaultShareUrl = "https://share.example"

    /** 基地台定位開關 */
    private val lbsFlag = BuildConfig.lbsFlag

    /** 基地台會員開關 */
    private val locationMemberFlag = BuildConfig.locationMemberFlag

    /**
     * Fixed at "none", which platformType lowercases and matches against nothing, so platformType
     * resolves to ThemeType.NONE.
     */
    private val platformTypeName = "none"

    /**
     * Fixed at "none", so storeType falls through to ExtendedThemeType.NONE.
     */
    private val storeTypeName = "none"

    /** iOS 的 Bundle ID */
    val iosBundleId: String = "com.example.shopapp"

    /** iOS 在 App Store 的 app ID */
    val iosAppStoreId: String = "APP_STORE_ID"

    /** Android 的 package name */
    val androidPackage: String = "com.example.shopapp"

    /** 商店 ID */
    @Suppress("PropertyName")
    val ShopId = 35690

    /** Store 預設語系  */
    @JvmField
    var defaultLocale: String = "zh-TW"

    /** Store 預設幣別  */
    @JvmField
    var defaultCurrency: String = "TWD"

    /** Store 預設區域  */
    var defaultRegion: String = "tw"

    @Suppress("PrivatePropertyName")
    private val API_VERSION = 1

    /**
     * Needs both an "LBS" key in featureConfigs and the lbsFlag build value, so either one missing
     * gives false.
     */
    val isLbsFlagEnabled: Boolean
        get() = hasLbsModule() && lbsFlag

    /**
     * Reads a boolean preference that defaults to false when unset, and needs init to have
     * assigned appPreferences.
     */
    val isFanpageWebView: Boolean
        get() = appPreferences.preferences.getBoolean("com.torlanix.fb_fanpage_iswebview", false)

    val displayName: String
        get() {
            // pXPayParams is rebuilt on each read, so a missing PXPay entry gives a fresh empty
            // map and the result is "".
            val pxPayParams = pXPayParams
            return if (pxPayParams.isEmpty() || !pxPayParams.containsKey("displayName")) {
                ""
            } else {
                // The elvis handles a key that is present but maps to null, e.g. {"displayName":
                // null} gives "".
                pxPayParams["displayName"] ?: ""
            }
        }

    val componentName: String
        get() {
            // Same lookup as displayName but for "componentName"; without a PXPay entry in
            // platformParams the result is "".
            val params = pXPayParams
            return if (params.isEmpty() || !params.containsKey("componentName")) {
                ""
            } else {
                params["componentName"] ?: ""
            }
        }

    /**
     * Matching is case-insensitive because of toLowerCase, so "PX" and "px" both give
     * ThemeType.PX, and any other name gives NONE.
     */
    val platformType: ThemeType
        get() = when (platformTypeName.toLowerCase()) {
            "px" -> ThemeType.PX
            "family" -> ThemeType.FAMILY
            else -> ThemeType.NONE
        }

    /**
     * Adds "cosmed" to the names platformType knows, and unknown names fall back to
     * ExtendedThemeType.NONE.
     */
    val storeType: ExtendedThemeType
        get() = when (storeTypeName.toLowerCase()) {
            "px" -> ExtendedThemeType.PX
            "family" -> ExtendedThemeType.FAMILY
            "cosmed" -> ExtendedThemeType.COSMED
            else -> ExtendedThemeType.NONE
        }

    companion object {

        /**
         * Volatile lets a thread that skips the lock in getInstance still see the instance another
         * thread assigned.
         */
        @Volatile
        private var instance: AppConfig? = null

        @JvmStatic
        fun getInstance(): AppConfig {
            // This first check avoids taking the lock once the instance exists.
            if (instance == null) {
                synchronized(AppConfig::class.java) {
                    // The second check inside the lock stops two threads that both passed the
                    // first check from creating two instances.
                    if (instance == null) {
                        instance = AppConfig()
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun init(context: Context) {
            // Both helpers get the application context, so they do not hold on to whatever
            // Activity or Service called init.
            getInstance().prefHelper = DeviceIdHelper(context.applicationContext)
            getInstance().appPreferences = AppPreferences(context.applicationContext)
        }

        /**
         * Mutable at runtime, and read through isDebugModeEnabled and isDebugToolsEnabled, unlike
         * the BuildConfig-backed flags.
         */
        var debugMode = false

        /**
         * Maps a module name to its settings; has*Module only tests the outer key, and
         * getLocalizedValue reads the inner map.
         */
        @VisibleForTesting
        @JvmStatic val featureConfigs: Map<String, HashMap<String, String>> = BuildConfig.shareTitles

        /** API host */
        private var apiHost = "webapi.shop.example"

        /** API fallback host  */
        @JvmStatic
        val apiHostFallback = "api.platform.example"

        /**
         * Returns the initial host until setCurrentApiHost stores a non-empty value; getApiHost
         * delegates here.
         */
        fun getCurrentApiHost(): String = apiHost

        /** 只在傳入非空字串時更新 API host */
        fun setCurrentApiHost(host: String?) {
            // Both null and "" leave the previous host in place, but a blank string such as " " is
            // accepted because isNotEmpty counts spaces.
            if (host != null && host.isNotEmpty()) {
                apiHost = host
            }
        }

        @JvmStatic
        val versionName: String
            get() = "2.45.0"

        val secretKey: ByteArray
            get() = BuildConfig.KEY

        @JvmStatic
        val cdnHost: String
            get() = "app.cdn.platform.example"

        /** web host  */
        @JvmStatic
        val webHost: String
            get() = "tw.platform.example"

        /** app service host  */
        @JvmStatic
        val appServiceHost: String
            get() = "appservice.platform.example"

        /** web api host  */
        @JvmStatic
        val webApiHost: String
            get() = "webapi.shop.example"

        /** api v2 host  */
        @JvmStatic
        val apiV2Host: String
            get() = "api2.shop.example"

        /** api host  */
        val platformApiHost: String
            get() = "api.platform.example"

        /** e-coupon 的 API HOST  */
        @JvmStatic
        val eCouponHost: String
            get() = "ecoupon.shop.example"

        /** track host  */
        @JvmStatic
        val trackHost: String
            get() = "track.platform.example"

        val isScreenshotDisabled: Boolean
            get() = BuildConfig.screenshotDisabled

        val isSharedPrefNameSpecified: Boolean
            get() = BuildConfig.sharedPrefNameSpecified

        val isPromotionImageShown: Boolean
            get() = BuildConfig.promotionImageShown

        /** 獲取預設語言KEY  */
        val defaultLanguageKey: String
            get() = ""

        val defaultTokenA: String
            get() = ""

        val defaultTokenB: String
            get() = ""

        /**
         * 預設主題色
         */
        val defaultThemeColor = "#ffffff"

        val currencyCode: String
            get() = "TWD"

        val regionCode: String
            get() = "tw"

        val isJkoPayEnabled: Boolean
            get() = BuildConfig.jkoPayEnabled

        val isPaymentFeatureEnabled: Boolean
            get() = BuildConfig.paymentFeatureEnabled

        val isPhoneSearchEnabled: Boolean
            get() = BuildConfig.phoneSearchEnabled

        val isStoreFeatureEnabled: Boolean
            get() = BuildConfig.storeFeatureEnabled

        val isExtraFeatureEnabled: Boolean
            get() = BuildConfig.extraFeatureEnabled

        /**
         * Follows the mutable debugMode, so setting debugMode changes this value without a
         * rebuild.
         */
        val isDebugModeEnabled: Boolean
            get() = debugMode

        /**
         * The LinkedHashMap keeps the insertion order from BuildConfig when iterated, as do the
         * other LinkedHashMap fields below.
         */
        val countryMap: LinkedHashMap<String, Map<String, String>> = BuildConfig.countryMap

        val languageList = BuildConfig.languageList

        @JvmStatic
        val languageMap: LinkedHashMap<String, Map<String, String>> = BuildConfig.languageMap

        val languageCodeList = BuildConfig.languageCodeList

        @JvmStatic
        val currencyMap: LinkedHashMap<String, Map<String, String>> = BuildConfig.currencyMap

        val exchangeRateMap: LinkedHashMap<String, Map<String, String>> = BuildConfig.exchangeRateMap

        val currencyCodeList = BuildConfig.currencyCodeList

        val aesIv: ByteArray
            get() = BuildConfig.IV

        val aesSalt: ByteArray
            get() = BuildConfig.SALT

        val featureFlagA: Boolean
            get() = BuildConfig.featureFlagA

        val featureFlagB: Boolean
            get() = BuildConfig.featureFlagB

        /**
         * Keyed by platform name ("Line", "PXPay", "JKOPay", "FBMessenger"), each mapping to that
         * platform's parameter map.
         */
        private val platformParams = BuildConfig.appSchemes

        /**
         * Returns "" when moduleName has no entry. Otherwise returns the value for the selected
         * language if it is non-empty, else the entry stored under moduleName itself, which may be
         * null. Example: for "Album" with the selected language mapped to "", the result is
         * configMap["Album"].
         */
        @JvmStatic
        fun getLocalizedValue(context: Context, moduleName: String): String? {
            val configMap = featureConfigs[moduleName] ?: return ""
            val value = configMap[LocaleCurrencyUtils.getSelectedLanguage(context)]
            if (!value.isNullOrEmpty()) {
                return value
            }
            return configMap[moduleName]
        }

        /**
         * When the platform is absent, a new empty HashMap is returned on each read, so the
         * getPackageName-style helpers return their defaults.
         */
        val lineParams: HashMap<String, String>
            get() =
                if (platformParams.containsKey("Line")) {
                    platformParams["Line"]!!
                } else {
                    HashMap()
                }

        val pXPayParams: HashMap<String, String>
            get() =
                if (platformParams.containsKey("PXPay")) {
                    platformParams["PXPay"]!!
                } else {
                    HashMap()
                }

        val jKOPayParams: HashMap<String, String>
            get() =
                if (platformParams.containsKey("JKOPay")) {
                    platformParams["JKOPay"]!!
                } else {
                    HashMap()
                }

        val fBMessengerParams: HashMap<String, String>
            get() =
                if (platformParams.containsKey("FBMessenger")) {
                    platformParams["FBMessenger"]!!
                } else {
                    HashMap()
                }

        /**
         * Returns "" when the map is empty, when the key is absent, or when the key maps to null.
         */
        fun getPackageName(params: HashMap<String, String>): String {
            return if (params.isEmpty() || !params.containsKey("packageName")) {
                ""
            } else {
                params["packageName"] ?: ""
            }
        }

        /**
         * Gives 0 when the key is absent; "12" parses to 12, while a value such as "2.1" makes
         * Integer.parseInt throw NumberFormatException.
         */
        fun getMinSupportVersion(params: HashMap<String, String>): Int {
            return if (params.isEmpty() || !params.containsKey("minSupportVersion")) {
                0
            } else {
                Integer.parseInt(params["minSupportVersion"]!!)
            }
        }

        /**
         * Same defaults as getPackageName, applied to the "urlScheme" key.
         */
        fun getUrlScheme(params: HashMap<String, String>): String {
            return if (params.isEmpty() || !params.containsKey("urlScheme")) {
                ""
            } else {
                params["urlScheme"] ?: ""
            }
        }

        /**
         * Like the other has*Module checks, this tests key presence only, so an entry with an
         * empty inner map still counts as present.
         */
        fun hasAlbumModule(): Boolean {
            return featureConfigs.containsKey("Album")
        }

        fun hasArticleModule(): Boolean {
            return featureConfigs.containsKey("Article")
        }

        fun hasVideoModule(): Boolean {
            return featureConfigs.containsKey("Video")
        }

        fun hasRefereeModule(): Boolean {
            return featureConfigs.containsKey("Referee")
        }

        fun hasSmartWifiModule(): Boolean {
            return featureConfigs.containsKey("SmartWifi")
        }

        fun hasFacebookPage(): Boolean {
            return featureConfigs.containsKey("FacebookPage")
        }

        val facebookPage: String?
            get() {
                // Returns "" without the module, but null when the module exists and lacks an
                // inner "FacebookPage" value.
                val fbConfig = featureConfigs["FacebookPage"] ?: return ""
                return fbConfig["FacebookPage"]
            }

        fun hasECouponModule(): Boolean {
            return featureConfigs.containsKey("ECoupon")
        }

        fun hasLbsModule(): Boolean {
            return featureConfigs.containsKey("LBS")
        }

        @JvmStatic
        fun hasLocationMemberModule(): Boolean {
            return featureConfigs.containsKey("LocationMember")
        }

        @Suppress("unused")
        fun hasLocationWizardModule(): Boolean {
            return featureConfigs.containsKey("LocationWizard")
        }

        fun hasMemberModule(): Boolean {
            return featureConfigs.containsKey("MemberModule")
        }

        @JvmStatic
        val legacyLinkType: BuildTypes
            get() = BuildTypes.fromKey("old")

        fun hasAppsFlyer(): Boolean {
            return featureConfigs.containsKey("AppsFlyer")
        }

        val appsFlyerKey: String?
            get() {
                // Returns "" when the AppsFlyer module is absent, and may return null when its
                // inner map lacks the "AppsFlyer" key.
                val appsflyerConfig = featureConfigs["AppsFlyer"] ?: return ""
                return appsflyerConfig["AppsFlyer"]
            }

        /** Debug tools (Stetho, WebView debugging) follow the debug mode switch. */
        @JvmStatic
        fun isDebugToolsEnabled(): Boolean = isDebugModeEnabled

        /** The CDN server host: the current API host. */
        @JvmStatic
        fun getApiHost(): String = getCurrentApiHost()

        /**
         * These three return the same arrays that secretKey, aesIv and aesSalt read from
         * BuildConfig.
         */
        @JvmStatic
        fun getAesKeyBytes(): ByteArray = secretKey

        @JvmStatic
        fun getAesIvBytes(): ByteArray = aesIv

        @JvmStatic
        fun getAesSaltBytes(): ByteArray = aesSalt

        /**
         * These three always return false, whatever debugMode holds.
         */
        @JvmStatic
        fun isDataDroidLogEnabled(): Boolean = false

        @JvmStatic
        fun isSslDisabled(): Boolean = false

        @JvmStatic
        fun isOverrideHostNameVerify(): Boolean = false

        /** The GraphQL host: the platform API host. */
        @JvmStatic
        fun getApiHostDefault(): String = platformApiHost

        /**
         * The two startup checks map directly to featureFlagA and featureFlagB.
         */
        @JvmStatic
        fun isStartupFlagSet(): Boolean = featureFlagA

        @JvmStatic
        fun isStartupExtraFlagSet(): Boolean = featureFlagB

        /**
         * Returns the BuildConfig-backed list itself, typed as a read-only Collection; the two
         * getters below do the same.
         */
        @JvmStatic
        fun getDefaultLanguageKeys(): Collection<String> = languageCodeList

        @JvmStatic
        fun getDefaultCurrencyKeys(): Collection<String> = currencyCodeList

        @JvmStatic
        fun getDefaultExchangeRates(): Map<String, Map<String, String>> = exchangeRateMap
    }
}
