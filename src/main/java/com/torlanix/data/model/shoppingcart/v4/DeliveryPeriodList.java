package com.torlanix.data.model.shoppingcart.v4;

/**
 * A delivery period a regular-order SKU offers.
 */
public class DeliveryPeriodList {

    public int PeriodValue;
    public String DisplayName;
}
