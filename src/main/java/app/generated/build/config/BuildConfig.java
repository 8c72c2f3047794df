package app.generated.build.config;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The shop's build-time settings that AppConfig reads: module flags, the modules switched on
 * (by their presence in shareTitles), keys, and the country, language and currency data.
 */
public final class BuildConfig {

    public static final boolean albumFlag = false;
    public static final boolean articleFlag = true;
    public static final boolean videoFlag = false;
    public static final boolean refereeFlag = false;
    public static final boolean smartWifiFlag = false;
    public static final boolean facebookPageFlag = false;
    public static final boolean ecouponFlag = true;
    public static final boolean lbsFlag = true;
    public static final boolean locationMemberFlag = true;

    /** Module name → language → title; a module is on when its name is a key. */
    public static final Map<String, HashMap<String, String>> shareTitles = new HashMap<>();

    public static final byte[] KEY = "TorlaNixShopKey1".getBytes(StandardCharsets.UTF_8);
    public static final byte[] IV = "TorlaNixShopIv01".getBytes(StandardCharsets.UTF_8);
    public static final byte[] SALT = "TorlaNixSalt0001".getBytes(StandardCharsets.UTF_8);

    public static final boolean screenshotDisabled = false;
    public static final boolean sharedPrefNameSpecified = false;
    public static final boolean promotionImageShown = true;
    public static final boolean jkoPayEnabled = false;
    public static final boolean paymentFeatureEnabled = true;
    public static final boolean phoneSearchEnabled = false;
    public static final boolean storeFeatureEnabled = true;
    public static final boolean extraFeatureEnabled = false;

    public static final LinkedHashMap<String, Map<String, String>> countryMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Map<String, String>> languageMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Map<String, String>> currencyMap = new LinkedHashMap<>();
    public static final LinkedHashMap<String, Map<String, String>> exchangeRateMap = new LinkedHashMap<>();
    public static final List<String> languageList = Arrays.asList("繁體中文", "English");
    public static final List<String> languageCodeList = Arrays.asList("zh-TW", "en-US");
    public static final List<String> currencyCodeList = Arrays.asList("TWD", "USD");

    public static final boolean featureFlagA = false;
    public static final boolean featureFlagB = false;

    /** Other apps the shop hands over to (Line, PXPay, JKOPay, FBMessenger); none here. */
    public static final Map<String, HashMap<String, String>> appSchemes = new HashMap<>();

    static {
        module("ECoupon", "電子優惠券", "E-coupons");
        module("LBS", "門市", "Stores");
        module("LocationMember", "門市會員", "Store members");
        module("MemberModule", "會員專區", "Member zone");

        countryMap.put("tw", entry("display", "台灣"));
        languageMap.put("zh-TW", entry("display", "繁體中文"));
        languageMap.put("en-US", entry("display", "English"));

        Map<String, String> twd = entry("display", "新台幣");
        twd.put("symbol", "NT$");
        twd.put("decimalDigits", "0");
        twd.put("decimalSeparator", ".");
        twd.put("groupSeparator", ",");
        currencyMap.put("TWD", twd);
        Map<String, String> usd = entry("display", "US Dollar");
        usd.put("symbol", "US$");
        usd.put("decimalDigits", "2");
        usd.put("decimalSeparator", ".");
        usd.put("groupSeparator", ",");
        currencyMap.put("USD", usd);

        Map<String, String> fromTwd = entry("TWD", "1");
        fromTwd.put("USD", "0.031");
        exchangeRateMap.put("TWD", fromTwd);
    }

    private static void module(String name, String zhTitle, String enTitle) {
        HashMap<String, String> titles = new HashMap<>();
        titles.put(name, zhTitle);
        titles.put("zh-TW", zhTitle);
        titles.put("en-US", enTitle);
        shareTitles.put(name, titles);
    }

    private static Map<String, String> entry(String key, String value) {
        Map<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private BuildConfig() {
    }
}
