package com.torlanix.data.model.shoppingcart.v4;

/**
 * How a SKU ships: once, or as a regular order in periods.
 */
public enum SaleProductShippingTypeDef {
    Normal, RegularOrder
}
