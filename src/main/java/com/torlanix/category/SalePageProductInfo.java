package com.torlanix.category;

import com.torlanix.data.model_bff.shop_category.SalePage;

/**
 * What a product card shows of a sale page.
 */
public class SalePageProductInfo {

    public final SalePage salePage;

    public SalePageProductInfo(SalePage salePage) {
        this.salePage = salePage;
    }
}
