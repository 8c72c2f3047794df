package com.torlanix.data.model.currencyrate;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Exchange rates from one base currency to others.
 */
public class CurrencyExchangeRate {

    private String BaseCurrency;
    private Map<String, BigDecimal> Rates;

    public String getBaseCurrency() {
        return BaseCurrency;
    }

    public Map<String, BigDecimal> getRates() {
        return Rates;
    }
}
