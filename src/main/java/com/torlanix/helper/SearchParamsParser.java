package com.torlanix.helper;

import android.net.Uri;

import com.torlanix.category.CategoryFilter;
import com.torlanix.category.CategoryType;
import com.torlanix.data.type.SearchCategory;

/**
 * Reads a web link's list options: order (SearchCategory code), type (CategoryType) and filter.
 */
public final class SearchParamsParser {

    private SearchParamsParser() {
    }

    public static SearchCategory parseSearchCategory(String url) {
        return SearchCategory.parse(Uri.parse(url).getQueryParameter("order"));
    }

    /** Null when the link names no known type. */
    public static CategoryType parseCategoryType(String url) {
        return EnumHelper.parseEnum(Uri.parse(url).getQueryParameter("type"), CategoryType.values());
    }

    public static CategoryFilter parseCategoryFilter(String url) {
        CategoryFilter filter = EnumHelper.parseEnum(Uri.parse(url).getQueryParameter("filter"), CategoryFilter.values());
        return filter != null ? filter : CategoryFilter.DEFAULT;
    }
}
