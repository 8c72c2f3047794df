package com.torlanix.data.model.shoppingcart.v4;

/**
 * The delivery period chosen for a regular-order SKU (0 = none chosen).
 */
public class SelectedDeliveryPeriod {

    public long SaleProductSKUId;
    public int PeriodValue;
}
