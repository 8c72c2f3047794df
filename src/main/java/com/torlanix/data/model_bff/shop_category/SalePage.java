package com.torlanix.data.model_bff.shop_category;

import java.util.List;

/**
 * A sale page (product) of a shop category.
 */
public class SalePage {

    public long salePageId;
    public String title;
    public double price;
    public boolean isSoldOut;
    public int categoryId;
    public List<String> imageUrls;
}
