package com.torlanix.data.model.ecoupon;

import com.torlanix.data.model.category.Category;
import com.torlanix.data.model_bff.shop_category.SalePage;

import java.util.List;

/**
 * The sale pages a coupon can be used on, and their categories with counts.
 */
public class CouponProducts {

    public List<Category> Categories;
    public List<SalePage> SalePages;
}
