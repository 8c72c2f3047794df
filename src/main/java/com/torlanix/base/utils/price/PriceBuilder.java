/*
 * Turns one amount into display text using a copied price format, option flags and a currency
 * conversion. The options chain and only set flags. toString applies them in order: it blanks the
 * currency symbol unless asked to keep it, fixes the sign, multiplies by the exchange rate
 * LocaleCurrencyUtils gives for the currency code, and then formats.
 */
package com.torlanix.base.utils.price;

import com.torlanix.base.utils.LocaleCurrencyUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class PriceBuilder {

    private DecimalFormat format;
    private BigDecimal amount;
    public boolean showCurrencySymbol = false;
    private String currencyCode = null;
    private boolean positiveOnly = false;
    private boolean negativeOnly = false;

    public PriceBuilder(PriceFormatConfig config, BigDecimal amount, String currencyCode) {
        this.amount = amount;
        // Cloned so that clearing the symbol here leaves the shared config's format untouched.
        this.format = (DecimalFormat) config.format.clone();
        this.currencyCode = currencyCode;
    }

    public final PriceBuilder withCurrencySymbol() {
        showCurrencySymbol = true;
        return this;
    }

    /**
     * Clears the other sign flag, so whichever of asAbsolute and asNegative is called last wins.
     */
    public final PriceBuilder asAbsolute() {
        this.negativeOnly = false;
        this.positiveOnly = true;
        return this;
    }

    public final PriceBuilder asNegative() {
        this.positiveOnly = false;
        this.negativeOnly = true;
        return this;
    }

    @Override
    public final String toString() {
        if (!showCurrencySymbol) {
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            symbols.setCurrencySymbol("");
            format.setDecimalFormatSymbols(symbols);
        }

        // A local copy, so that a second toString() gives the same text.
        BigDecimal amount = this.amount;
        if (this.positiveOnly) {
            amount = amount.abs();
        }

        // The sign is forced whatever its input, so 2 or -2 both become -2 before the rate is
        // applied.
        if (this.negativeOnly) {
            amount = amount.abs().negate();
        }

        amount = amount.multiply(LocaleCurrencyUtils.getExchangeRate(this.currencyCode));
        return format.format(amount);
    }
}
