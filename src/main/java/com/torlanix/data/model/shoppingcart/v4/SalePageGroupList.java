/*
 * Only the line list has a default, which is empty; TotalPayment may be null. The getters return
 * the fields themselves, so editing the returned list edits the group.
 */
package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The cart lines of one temperature group and their subtotal.
 */
public class SalePageGroupList {

    public String TemperatureTypeDef;
    public BigDecimal TotalPayment;
    public List<SalePageList> SalePageList = new ArrayList<>();

    public String getTemperatureTypeDef() { return TemperatureTypeDef; }

    public BigDecimal getTotalPayment() { return TotalPayment; }

    public List<SalePageList> getSalePageList() { return SalePageList; }
}
