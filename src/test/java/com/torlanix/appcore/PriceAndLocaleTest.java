/*
 * Exercises the locale, currency and price helpers against the app's configured languages and
 * currencies, and the parsing of campaign fields from links. LocaleCurrencyUtils keeps static
 * state: rates set at runtime replace the configured ones, so forgetRuntimeRates clears that field
 * after each test to keep the tests independent. PriceFormatHelper.format returns a PriceBuilder
 * whose text depends on the currency chosen through init, and the shown helper switches the symbol
 * on before rendering.
 */
package com.torlanix.appcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import com.google.gson.Gson;
import com.torlanix.AppTestBase;
import com.torlanix.TorlaNixApplication;
import com.torlanix.base.utils.LocaleCurrencyUtils;
import com.torlanix.base.utils.h.UtmParams;
import com.torlanix.base.utils.h.UtmParserKt;
import com.torlanix.base.utils.price.PriceBuilder;
import com.torlanix.base.utils.price.PriceFormatConfig;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.data.model.currencyrate.CurrencyExchangeRate;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Language and currency (J13), price formatting (J14) and campaign (UTM) fields of links. */
public class PriceAndLocaleTest extends AppTestBase {

    /**
     * Application context taken from the app singleton; every locale and currency call in these
     * tests receives it.
     */
    private final Context context = TorlaNixApplication.getContext();

    @After
    public void forgetRuntimeRates() {
        // Writes null into the private static field by reflection, so the next test reads rates
        // from configuration again, as the first two asserts of the exchange-rate test require.
        ReflectionHelpers.setStaticField(LocaleCurrencyUtils.class, "exchangeRates", null);
    }

    /**
     * Sets the public flag on the builder passed in, so that builder keeps showing the symbol on
     * any later toString as well.
     */
    private static String shown(PriceBuilder price) {
        price.showCurrencySymbol = true;
        return price.toString();
    }

    @Test
    public void languageAndCurrencyFollowTheShopsChoices() {
        // Order matters here: the key order of the available-language map is compared as a list,
        // with zh-TW first, and the default selection shows the Chinese display name.
        assertEquals(List.of("zh-TW", "en-US"), List.copyOf(LocaleCurrencyUtils.getAvailableLanguages(context).keySet()));
        assertEquals("繁體中文", LocaleCurrencyUtils.getSelectedLanguageDisplayName(context));

        LocaleCurrencyUtils.setSelectedLanguage(context, "en-US");
        assertEquals("en-US", LocaleCurrencyUtils.getCurrentLanguage(context));
        assertEquals("English", LocaleCurrencyUtils.getSelectedLanguageDisplayName(context));
        // A bare language code with no region: after applySavedLocale, the default Locale has
        // language en and an empty country.
        LocaleCurrencyUtils.setSelectedLanguage(context, "en");
        LocaleCurrencyUtils.applySavedLocale(context);
        assertEquals("a language without region", new Locale("en", ""), Locale.getDefault());
        LocaleCurrencyUtils.setSelectedLanguage(context, "en-US");
        // Once the available set no longer holds the selected en-US, the selected display name is
        // empty, yet asking for en-US by code returns the name of zh-TW, the one remaining
        // language.
        LocaleCurrencyUtils.setAvailableLanguages(context, Set.of("zh-TW"));
        assertEquals("", LocaleCurrencyUtils.getSelectedLanguageDisplayName(context));
        assertEquals("繁體中文", LocaleCurrencyUtils.getLanguageDisplayName(context, "en-US"));

        assertEquals("新台幣", LocaleCurrencyUtils.getBaseCurrencyDisplayName(context));
        // Switching the base currency to USD changes its display name and the symbol in its rate
        // map, and marks it as no longer the default.
        LocaleCurrencyUtils.setBaseCurrency(context, "USD");
        assertEquals("US Dollar", LocaleCurrencyUtils.getBaseCurrencyDisplayName(context));
        assertEquals("US$", LocaleCurrencyUtils.getBaseCurrencyRates(context).get("symbol"));
        assertEquals(false, LocaleCurrencyUtils.isBaseCurrencyDefault(context));
    }

    @Test
    public void exchangeRatesComeFromConfigUntilTheServerSendsThem() {
        // With no runtime rates, USD takes its configured 0.031 and JPY, which has no configured
        // rate, falls back to ONE. After setExchangeRates with a TWD-based entry, both values come
        // from the server's map.
        assertEquals(new BigDecimal("0.031"), LocaleCurrencyUtils.getExchangeRate("USD"));
        assertEquals(BigDecimal.ONE, LocaleCurrencyUtils.getExchangeRate("JPY"));

        LocaleCurrencyUtils.setExchangeRates(List.of(new Gson().fromJson(
                "{\"BaseCurrency\":\"TWD\",\"Rates\":{\"USD\":0.032,\"JPY\":4.6}}", CurrencyExchangeRate.class)));
        assertEquals(new BigDecimal("0.032"), LocaleCurrencyUtils.getExchangeRate("USD"));
        assertEquals(new BigDecimal("4.6"), LocaleCurrencyUtils.getExchangeRate("JPY"));
    }

    @Test
    public void priceInTwdHasGroupingAndSymbol() {
        // TWD shows no decimals: 1234567.89 becomes NT$1,234,567 with grouping, and the .89 is not
        // rounded up. Without the symbol flag, only the digits and commas remain.
        assertEquals("NT$1,234,567", shown(PriceFormatHelper.format(new BigDecimal("1234567.89"))));
        assertEquals("1,234", PriceFormatHelper.format(new BigDecimal("1234")).toString());
    }

    @Test
    public void priceBuilderOptionsAndRepeatedText() {
        // asNegative puts a minus sign before a positive amount, and asAbsolute drops the sign of
        // a negative one.
        assertEquals("-NT$250", shown(PriceFormatHelper.format(new BigDecimal("250")).asNegative()));
        assertEquals("NT$250", shown(PriceFormatHelper.format(new BigDecimal("-250")).asAbsolute()));
        // formatPricesIn regroups each NT$ amount found in free text, including one with a space
        // after the symbol, and leaves other words such as FORM untouched.
        assertEquals("Total NT$1,200 and shipping NT$60",
                PriceFormatHelper.formatPricesIn("Total NT$1200 and shipping NT$ 60"));
        assertEquals("Spend NT$1,000 or NT$10,000, then pay by FORM.",
                PriceFormatHelper.formatPricesIn("Spend NT$1000 or NT$10000, then pay by FORM."));
        // For TWD the smallest unit is one whole unit.
        assertEquals(0, BigDecimal.ONE.compareTo(PriceFormatHelper.getSmallestUnit()));

        // init switches the helper to the USD configuration. With the configured rate of 0.031
        // (runtime rates were cleared), 1000 becomes 31.00, shown with two decimals and US$, and
        // the smallest unit becomes 0.01.
        PriceFormatHelper.init(new PriceFormatConfig(LocaleCurrencyUtils.getAvailableCurrencies(context).get("USD")),
                "USD");
        PriceBuilder usd = PriceFormatHelper.format(new BigDecimal("1000"));
        assertEquals("US$31.00", shown(usd));
        // A second toString on the same builder gives the same text, so rendering neither resets
        // the symbol flag nor changes the result.
        assertEquals("the same text again", "US$31.00", usd.toString());
        assertEquals(0, new BigDecimal("0.01").compareTo(PriceFormatHelper.getSmallestUnit()));
    }

    @Test
    public void campaignFieldsOfAnEncodedLink() {
        // The whole query is percent-encoded as one piece (%3D for =, %26 for &), yet the parser
        // still splits it into the utm fields and gclid. No term is present, so getTerm is null.
        UtmParams params = UtmParserKt.parseUtmParams(Uri.parse("https://tw.platform.example/sale?"
                + "utm_source%3Dnewsletter%26utm_medium%3Demail%26utm_campaign%3Dspring%26gclid%3Dg1"));

        assertEquals("newsletter", params.getSource());
        assertEquals("email", params.getMedium());
        assertEquals("spring", params.getCampaign());
        assertEquals("g1", params.getGclid());
        assertNull(params.getTerm());
    }

    @Test
    public void campaignSourceFallsBackToTheHost() {
        // Without utm_source, the source falls back to the link's host. A hostless string gives an
        // empty source, and a plain link with no campaign fields returns null instead of empty
        // params.
        assertEquals("tw.platform.example", UtmParserKt.parseUtmParams(
                Uri.parse("https://tw.platform.example/sale?utm_medium=email")).getSource());
        assertEquals("", UtmParserKt.parseUtmParams(Uri.parse("utm_medium=email")).getSource());
        assertNull(UtmParserKt.parseUtmParams(Uri.parse("https://tw.platform.example/sale")));
    }
}
