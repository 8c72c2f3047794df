package com.torlanix.base.utils.price;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torlanix.base.utils.LocaleCurrencyUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PriceFormatHelper {

    private static PriceFormatHelper instance;
    private static String currencyCode;

    public final PriceFormatConfig formatConfig;

    private PriceFormatHelper(PriceFormatConfig formatConfig) {
        this.formatConfig = formatConfig;
    }

    /**
     * Must run before format, getFractionDigits, getSmallestUnit and formatPricesIn. A repeat call
     * replaces both the config and the currency code.
     */
    public static void init(@NonNull PriceFormatConfig config, @NonNull String currencyCode) {
        instance = new PriceFormatHelper(config);
        PriceFormatHelper.currencyCode = currencyCode;
    }

    @VisibleForTesting
    public static PriceFormatHelper getInstance() {
        if (instance == null) {
            throw new IllegalStateException("PriceFormatHelper is not init yet. Please invoke PriceFormatHelper.init();");
        }

        return instance;
    }

    public static PriceBuilder format(BigDecimal price) {
        return getInstance().formatPrice(price);
    }

    /**
     * Builds a fresh config from the default rates on every call and needs no prior init.
     */
    public static PriceBuilder newPriceBuilder(BigDecimal price) {
        return new PriceBuilder(new PriceFormatConfig(LocaleCurrencyUtils.getDefaultCurrencyRates()), price, LocaleCurrencyUtils.getDefaultBaseCurrency());
    }

    public static int getFractionDigits() {
        return getInstance().formatConfig.minimumFractionDigits;
    }

    public static BigDecimal getSmallestUnit() {
        int fractionDigits = getInstance().getFractionDigits();
        // Example: 2 fraction digits give 0.01, and 0 digits give 1.0.
        return BigDecimal.valueOf(Math.pow(10.0D, -fractionDigits));
    }

    public PriceBuilder formatPrice(BigDecimal amount) {
        return new PriceBuilder(formatConfig, amount, currencyCode);
    }

    /**
     * Reformats every currency-prefixed price found in the message with the configured format.
     */
    public static String formatPricesIn(String msg) {
        // Null and empty input both yield an empty string, not null.
        if (msg == null || msg.isEmpty()) {
            return "";
        }

        // Init is needed only once a match is found. Example: "NT$1,200" becomes 1200 before
        // reformatting. Double.valueOf tolerates the optional space. A price starts and ends with
        // a digit, so a comma or period after it stays in the message.
        Matcher matcher = Pattern.compile("(NT\\$|RM|HK\\$)( ?[0-9]+([,.][0-9]+)*)").matcher(msg);
        StringBuffer formatted = new StringBuffer();
        while (matcher.find()) {
            String priceStr = matcher.group(2);
            priceStr = priceStr.replace(",", "");
            BigDecimal price = BigDecimal.valueOf(Double.valueOf(priceStr));

            PriceBuilder pb = getInstance().formatPrice(price);
            pb.showCurrencySymbol = true;
            String newPrice = pb.toString();
            // Replaces this match only, so a longer price beginning with the same text is kept.
            matcher.appendReplacement(formatted, Matcher.quoteReplacement(newPrice));
        }
        return matcher.appendTail(formatted).toString();
    }
}
