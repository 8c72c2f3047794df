package com.torlanix.data.model.php;

import com.torlanix.graphql.api.CouponListPageQuery;

import java.util.ArrayList;

/**
 * A list of store coupons, from the PHP coupon API or the CouponListPage query.
 */
public class PhpCouponList {

    public ArrayList<PhpCouponItem> feed = new ArrayList<>();

    public PhpCouponList() {
    }

    public PhpCouponList(CouponListPageQuery.CouponListPage page) {
        if (page.feed != null) {
            feed = new ArrayList<>(page.feed);
        }
    }
}
