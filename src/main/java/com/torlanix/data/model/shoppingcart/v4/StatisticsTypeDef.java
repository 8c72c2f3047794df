package com.torlanix.data.model.shoppingcart.v4;

/**
 * Pay types as the shop counts them.
 */
public enum StatisticsTypeDef {
    CreditCardOnce, CreditCardInstallment, CathayPay, ATM, CashOnDelivery
}
