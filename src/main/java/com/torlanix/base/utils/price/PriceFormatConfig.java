/*
 * Builds one currency DecimalFormat from a string map of settings and keeps the fraction digit
 * count and symbol read back from it. Absent entries fall back to 0 fraction digits, '.' as the
 * decimal separator and ',' as the grouping separator.
 */
package com.torlanix.base.utils.price;

import androidx.annotation.NonNull;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Map;

public final class PriceFormatConfig {
    public final String currencySymbol;
    final int minimumFractionDigits;
    final DecimalFormat format;

    public PriceFormatConfig(@NonNull Map<String, String> config) {
        DecimalFormat format = (DecimalFormat) DecimalFormat.getCurrencyInstance();

        String decimalDigitsValue = config.get("decimalDigits");
        int decimalDigits;
        if (decimalDigitsValue == null) {
            decimalDigits = 0;
        } else {
            // A non-numeric value makes parseInt throw NumberFormatException.
            decimalDigits = Integer.parseInt(decimalDigitsValue);
        }

        // Minimum equals maximum, and rounding is toward zero, so with "2" the amount 5 prints as
        // 5.00 and -5.678 prints as -5.67.
        format.setMinimumFractionDigits(decimalDigits);
        format.setMaximumFractionDigits(decimalDigits);

        DecimalFormatSymbols symbols = new DecimalFormatSymbols();

        String symbol = config.get("symbol");
        String decimalSeparator = config.get("decimalSeparator");
        String groupSeparator = config.get("groupSeparator");

        symbols.setCurrencySymbol(symbol);
        symbols.setInternationalCurrencySymbol(symbol);
        // Only the first character of each separator string is used, and an empty string makes
        // charAt throw.
        symbols.setDecimalSeparator(decimalSeparator == null ? '.' : decimalSeparator.charAt(0));
        symbols.setGroupingSeparator(groupSeparator == null ? ',' : groupSeparator.charAt(0));
        format.setDecimalFormatSymbols(symbols);
        // Sets a literal minus and symbol with no suffix, so -5 with symbol "$" and 0 digits
        // prints as -$5.
        format.setNegativePrefix(String.format("%s%s", "-", symbol));
        format.setNegativeSuffix("");
        format.setRoundingMode(RoundingMode.DOWN);

        this.minimumFractionDigits = format.getMinimumFractionDigits();
        this.currencySymbol = format.getDecimalFormatSymbols().getCurrencySymbol();
        this.format = format;
    }

}
