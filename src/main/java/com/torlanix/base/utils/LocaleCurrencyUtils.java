/*
 * Stores the app's language and currency choices in one private SharedPreferences file and applies
 * them. To set the locale, the code reads the alien language and region when the alien toggle is
 * on. Otherwise it reads the selected language, which falls back to the shop default and then to
 * AppConfig's default, and splits it at "-" into language and region. It then writes the resulting
 * Locale into the JVM default and into the context's Resources configuration. Available languages
 * and currencies are AppConfig's maps filtered by key sets stored in preferences. Exchange rates
 * sit in a static map set from server data; until that map is set, AppConfig defaults are parsed
 * on demand.
 */
package com.torlanix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.model.currencyrate.CurrencyExchangeRate;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class LocaleCurrencyUtils {
    /**
     * Maps each base currency code to a map of currency code to rate. It is null until
     * setExchangeRates runs, and that method replaces it whole rather than editing it in place.
     */
    private static HashMap<String, Map<String, BigDecimal>> exchangeRates;

    /*
     * App 語系
     */
    /**
     * Apply saved language to current configuration, then update all necessary
     * configuration.
     */
    public static Context applySavedLocale(Context context) {

        // The alien toggle wins over the saved selection: when it is on, the stored alien pair is
        // used even if a shop language was selected.
        if (isAlienModeEnabled(context)) {
            return createLocaleContext(context, getAlienLanguage(context), getAlienRegion(context));
        } else {
            return createLocaleContext(context, getSavedLanguageCode(context), getSavedRegionCode(context));
        }

    }

    /**
     * Makes the same choice as applySavedLocale but discards the returned context, so only the
     * side effects on the default Locale and the resources remain.
     */
    public static void refreshLocale(Context context) {
        if (isAlienModeEnabled(context)) {
            createLocaleContext(context, getAlienLanguage(context), getAlienRegion(context));
        } else {
            createLocaleContext(context, getSavedLanguageCode(context), getSavedRegionCode(context));
        }

    }

    /**
     * An empty region gives a language-only Locale; for example, a saved "en" becomes new
     * Locale("en", "").
     */
    private static Context createLocaleContext(Context context, String language, String region) {
        final Locale locale = new Locale(language, region);
        return applyLocaleConfig(context, locale);
    }

    /**
     * Changes the process-wide default Locale and the context's existing Resources, including
     * layout direction, instead of building a new configuration context. The returned context is
     * therefore the same object that was passed in.
     */
    private static Context applyLocaleConfig(Context context, Locale locale) {
        Locale.setDefault(locale);
        final Resources resources = context.getResources();
        final Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        configuration.setLayoutDirection(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return context;
    }

    /**
     * Get saved language code.
     *
     * @return Language part of the saved language, or of the shop default language if none is saved.
     */
    private static String getSavedLanguageCode(Context context) {

        final String defaultLocale = getDefaultLanguage(context).split("-")[0];
        final String savedLocale = getSelectedLanguage(context);

        // getSelectedLanguage already falls back to the default language, so the empty branch is
        // reached only when an empty string is the stored value. For example, "zh-TW" gives "zh"
        // and "en" gives "en".
        return savedLocale.isEmpty() ? defaultLocale : savedLocale.split("-")[0];
    }

    /**
     * Region part of the saved language, or of the shop default language if none is saved.
     */
    private static String getSavedRegionCode(Context context) {

        // A language without "-", such as "en", has no region part and gives an empty region.
        final String defaultLocale = regionOf(getDefaultLanguage(context));
        final String savedLocale = getSelectedLanguage(context);

        // For example, a selection of "zh-TW" gives region "TW", and an empty selection uses the
        // default language's region instead.
        return savedLocale.isEmpty() ? defaultLocale : regionOf(savedLocale);
    }

    /**
     * Returns only the second "-"-separated part and ignores any later parts; for example,
     * "zh-Hant-TW" gives "Hant".
     */
    private static String regionOf(String language) {
        final String[] parts = language.split("-");
        return parts.length > 1 ? parts[1] : "";
    }

    /**
     * Clears only the toggle. The stored alien language and region stay in preferences, and the
     * change shows only on the next applySavedLocale or refreshLocale.
     */
    public static void disableAlienMode(Context context) {
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putBoolean("com.torlanix.app.alien.toggle", false).apply();
    }

    /**
     * Each preset stores a fixed language and region pair through setAlienLanguage; none of them
     * reapplies the locale itself.
     */
    public static void setAlienKonkaniIndia(Context context) {
        setAlienLanguage(context, "kok", "IN");
    }

    public static void setAlienXhosaSouthAfrica(Context context) {
        setAlienLanguage(context, "xh", "ZA");
    }

    public static void setAlienZuluSouthAfrica(Context context) {
        setAlienLanguage(context, "zu", "ZA");
    }


    /**
     * Saves the alien language and region and turns alien mode on.
     */
    private static void setAlienLanguage(Context context, String aLanguage, String aRegion) {
        // Writes the toggle, language and region as three separate apply() edits. apply() updates
        // the in-memory preferences at once and writes them to disk in the background.
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putBoolean("com.torlanix.app.alien.toggle", true).apply();
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.app.alien.lang", aLanguage)
                .apply();
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.app.alien.region", aRegion)
                .apply();
    }

    private static boolean isAlienModeEnabled(Context context) {
        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getBoolean("com.torlanix.app.alien.toggle", false);
    }

    /**
     * The "zh" and "TW" fallbacks apply only when the toggle is on but no alien pair was stored;
     * setAlienLanguage stores all three values together.
     */
    private static String getAlienLanguage(Context context) {

        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.alien.lang","zh");
    }

    private static String getAlienRegion(Context context) {
        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.alien.region","TW");
    }


    /**
     * App 內顯示語言
     */

    public static String getCurrentLanguage(Context context) {
        // Returns the full stored tag, such as "zh-TW", not the split language code used to build
        // the Locale.
        return getSelectedLanguage(context);
    }

    public static boolean isChineseLanguage(Context context) {
        // Compares only the language part, so both "zh-TW" and "zh-CN" count. The alien language
        // is not consulted, even when alien mode is on.
        return getSavedLanguageCode(context).equals(Locale.CHINESE.getLanguage());
    }

    @NonNull
    public static String getSelectedLanguage(Context context) {
        // When nothing has been selected, this returns the shop default language rather than an
        // empty string.
        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.switch.lang", getDefaultLanguage(context));
    }

    public static void setSelectedLanguage(Context context, String language) {
        // commit() writes synchronously, so the value is on disk before the caller continues. The
        // locale is not reapplied here.
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.app.switch.lang", language).commit();
    }

    /**
     * Uses a two-level fallback: the shop default stored by setDefaultLanguage, and otherwise
     * AppConfig's defaultLocale.
     */
    public static String getDefaultLanguage(Context context) {
        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.shop.default.lang",
                        AppConfig.getInstance().defaultLocale);
    }

    public static void setDefaultLanguage(Context context, String language) {
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.app.shop.default.lang", language).commit();
    }

    /**
     * Stays off until setLanguageSwitchEnabled stores true.
     */
    public static boolean isLanguageSwitchEnabled(Context context) {
        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getBoolean("com.torlanix.app.shop.switch.lang.status", false);
    }

    public static void setLanguageSwitchEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putBoolean("com.torlanix.app.shop.switch.lang.status", enabled).commit();
    }

    /**
     * Stores only the set of keys. getAvailableLanguages uses the set to filter AppConfig's
     * language map, so keys missing from that map never appear in the result.
     */
    public static void setAvailableLanguages(Context context, Set<String> languages) {
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putStringSet("com.torlanix.app.shop.available.langs", languages).commit();
    }

    /**
     * Iterates AppConfig's language map rather than the stored set, so the result keeps that map's
     * order and holds only keys present in both. For example, a stored set {"en", "ja"} with
     * config keys en and zh gives just en. When no set is stored, AppConfig's default language
     * keys act as the filter, and a new map is built on every call.
     */
    public static LinkedHashMap<String, Map<String, String>> getAvailableLanguages(Context context) {
        LinkedHashMap<String, Map<String, String>> languages = new LinkedHashMap<>();
        SharedPreferences sp =
                context.getSharedPreferences("com.torlanix.shared.preference",
                        Context.MODE_PRIVATE);

        Set<String> keys =
                sp.getStringSet("com.torlanix.app.shop.available.langs",
                        new HashSet<>(AppConfig.getInstance().getDefaultLanguageKeys()));

        for (Map.Entry<String, Map<String, String>> entry : AppConfig.getInstance().getLanguageMap().entrySet()) {
            if (keys.contains(entry.getKey())) {
                languages.put(entry.getKey(), entry.getValue());
            }
        }

        return languages;
    }

    /**
     * 取得目前顯示語言名稱
     */
    public static String getSelectedLanguageDisplayName(Context context) {
        // Matches the full stored tag against the available keys and returns that entry's
        // "display" value. It returns "" when the selection is not among the available languages.
        String currentSelectedLanguage = getSelectedLanguage(context);

        for (Map.Entry<String, Map<String, String>> entry : getAvailableLanguages(context).entrySet()) {

            if (entry.getKey().equals(currentSelectedLanguage)) {
                return entry.getValue().get("display");
            }
        }
        return "";
    }

    public static String getLanguageDisplayName(Context context, String languageKey) {
        Map<String, String> language = getAvailableLanguages(context).get(languageKey);

        // An unknown key or an empty entry falls back to the shop default language's display name.
        // This path expects the default language key to be among the available languages.
        if (language == null || language.isEmpty()) {
            return getAvailableLanguages(context).get(getDefaultLanguage(context)).get("display");
        }

        return language.get("display");
    }

    /**
     * App 匯率單位
     */

    public static void setBaseCurrency(Context context, String currency) {
        // Stores the user's chosen currency code with a synchronous commit(). getBaseCurrency
        // reads it back, while getExchangeRate ignores it.
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.app.switch.base.currency", currency).commit();
    }

    public static void setCurrencySwitchEnabled(Context context, boolean enabled) {
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putBoolean("com.torlanix.app.shop.switch.currency.status", enabled).commit();
    }

    /**
     * Applies the same key-set filtering as for languages: getAvailableCurrencies keeps only those
     * AppConfig currency entries whose keys are in this set.
     */
    public static void setAvailableCurrencies(Context context, Set<String> currencies) {
        context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).edit()
                .putStringSet("com.torlanix.app.shop.available.currency", currencies).commit();
    }

    public static boolean isCurrencySwitchEnabled(Context context) {
        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getBoolean("com.torlanix.app.shop.switch.currency.status", false);
    }

    /**
     * Falls back to AppConfig's defaultCurrency until setBaseCurrency stores a value.
     */
    public static String getBaseCurrency(Context context) {
        return context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .getString("com.torlanix.app.switch.base.currency", AppConfig.getInstance().defaultCurrency);
    }

    public static String getDefaultBaseCurrency() {
        return AppConfig.getInstance().defaultCurrency;
    }

    /**
     * Built the same way as getAvailableLanguages: entries follow AppConfig's currency-map order
     * and are filtered by the stored set, or by AppConfig's default currency keys when no set is
     * stored.
     */
    public static LinkedHashMap<String, Map<String, String>> getAvailableCurrencies(Context context) {
        LinkedHashMap<String, Map<String, String>> currencies = new LinkedHashMap<>();
        SharedPreferences sp = context.getSharedPreferences("com.torlanix.shared.preference",
                Context.MODE_PRIVATE);

        Set<String> keys;
        keys = sp.getStringSet("com.torlanix.app.shop.available.currency",
                new HashSet<>(AppConfig.getInstance().getDefaultCurrencyKeys()));

        for (Map.Entry<String, Map<String, String>> entry : AppConfig.getInstance().getCurrencyMap().entrySet()) {
            if (keys.contains(entry.getKey())) {
                currencies.put(entry.getKey(), entry.getValue());
            }
        }

        return currencies;
    }

    /**
     * 取得目前匯率單位顯示名稱
     */
    public static String getBaseCurrencyDisplayName(Context context) {
        // Returns "" when the stored base currency is not among the available currencies, for
        // example after its key has been removed from the available set.
        String currentSelectedCurrency = getBaseCurrency(context);

        for (Map.Entry<String, Map<String, String>> entry : getAvailableCurrencies(context).entrySet()) {
            if (entry.getKey().equals(currentSelectedCurrency)) {
                return entry.getValue().get("display");
            }
        }
        return "";
    }

    /**
     * Get config entry of the selected base currency.
     */
    public static Map<String, String> getBaseCurrencyRates(@NonNull Context appContext) {
        // Looks the code up in AppConfig's full currency map, not the filtered available map, and
        // gets null when the code is absent.
        return AppConfig.getInstance().getCurrencyMap().get(getBaseCurrency(appContext));
    }

    /**
     * Performs the same lookup for AppConfig's default currency and ignores any user selection.
     */
    public static Map<String, String> getDefaultCurrencyRates() {
        return AppConfig.getInstance().getCurrencyMap().get(getDefaultBaseCurrency());
    }

    /**
     * Builds the new map completely and then installs it with one reference assignment. When
     * newRates repeats a base currency, the last entry's rates are kept; an empty list installs an
     * empty map, and AppConfig defaults are no longer used after that.
     */
    public static void setExchangeRates(@NonNull List<CurrencyExchangeRate> newRates) {
        HashMap<String, Map<String, BigDecimal>> rates = new HashMap<>();
        for (CurrencyExchangeRate rate : newRates) {
            rates.put(rate.getBaseCurrency(), rate.getRates());
        }
        LocaleCurrencyUtils.exchangeRates = rates;
    }

    /**
     * 取得 key 對預設 base currency 的匯率，預設為 1。
     */
    @NonNull
    public static BigDecimal getExchangeRate(@NonNull String key) {
        // Reads the field once, so the rest of the method works from one map even if
        // setExchangeRates runs meanwhile.
        HashMap<String, Map<String, BigDecimal>> rates = exchangeRates;
        // Without server rates, AppConfig's string defaults are parsed on every call and never
        // stored back into the field. Each value passes through Double, so "30.5" becomes
        // BigDecimal.valueOf(30.5), and a non-numeric string throws NumberFormatException.
        if (rates == null) {
            rates = new HashMap<>();
            for (Map.Entry<String, Map<String, String>> entry : AppConfig.getInstance().getDefaultExchangeRates()
                    .entrySet()) {
                HashMap<String, BigDecimal> rateMap = new HashMap<>();
                for (Map.Entry<String, String> rateEntry : entry.getValue().entrySet()) {
                    rateMap.put(rateEntry.getKey(), BigDecimal.valueOf(Double.valueOf(rateEntry.getValue())));
                }
                rates.put(entry.getKey(), rateMap);
            }
        }

        // Rates always come from the row for AppConfig's default currency, never the user's base
        // currency. For example, with the row {"USD": 0.033}, key "USD" gives 0.033 and a missing
        // key gives 1.
        BigDecimal rate = rates.get(getDefaultBaseCurrency()).get(key);

        return rate != null ? rate : BigDecimal.ONE;
    }

    /**
     * Uses String.equals, so case must match exactly: "usd" is not equal to "USD".
     */
    public static boolean isBaseCurrencyDefault(@NonNull Context context) {
        final String currency = getBaseCurrency(context);
        return getDefaultBaseCurrency().equals(currency);
    }
}
