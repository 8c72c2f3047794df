// BUILD PLACEHOLDER (owned by cart): replaced when the real class lands; not app code.
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

public class SalePageGroupList {
    List<SalePageList> SalePageList;

    public List<SalePageList> getSalePageList() {
        return SalePageList;
    }
}
