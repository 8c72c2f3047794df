// BUILD PLACEHOLDER (owned by cart): replaced when the real class lands; not app code.
package com.torlanix.data.model.shoppingcart.v4;

import java.math.BigDecimal;

public class SalePageList {
    int SalePageId;
    String Title;
    int SaleProductSKUId;
    String SKUPropertyDisplay;
    int Qty;
    BigDecimal AveragePayment;

    public int getSalePageId() {
        return SalePageId;
    }

    public String getTitle() {
        return Title;
    }

    public int getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public String getSKUPropertyDisplay() {
        return SKUPropertyDisplay;
    }

    public int getQty() {
        return Qty;
    }

    public BigDecimal getAveragePayment() {
        return AveragePayment;
    }
}
