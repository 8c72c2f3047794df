/*
 * Builds the web address of a sale-page category and returns a CustomWebFragment showing it. The
 * Mall scope uses a different path prefix, and the sort order and layout become query parameters
 * when they are given.
 */
package com.torlanix.category;

import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.torlanix.base.utils.SalePageScope;
import com.torlanix.data.type.SearchCategory;
import com.torlanix.web.CustomWebFragment;

/**
 * Makes the page of a sale-page category: the shop's web page for it, in its order and layout.
 */
public final class CategoryFragmentFactory {

    private CategoryFragmentFactory() {
    }

    public static Fragment create(int categoryId, SalePageScope scope, SearchCategory order, CategoryType type) {
        // For example, category 12, a scope other than Mall, no order and type G give
        // webUrl("/SalePageCategory/12") with "?type=G" appended.
        Uri.Builder url = Uri.parse(CustomWebFragment.webUrl(
                (scope == SalePageScope.Mall ? "/MallSalePageCategory/" : "/SalePageCategory/") + categoryId)).buildUpon();
        if (order != null) {
            url.appendQueryParameter("order", order.code);
        }
        if (type != null) {
            url.appendQueryParameter("type", type.name());
        }
        return CustomWebFragment.newInstance(url.build().toString());
    }
}
