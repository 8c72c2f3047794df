// BUILD PLACEHOLDER (owned by cart): replaced when the real class lands; not app code.
package com.torlanix.data.model.shoppingcart.v4;

import java.util.List;

public class ShoppingCartData {
    List<SalePageGroupList> SalePageGroupList;

    public List<SalePageGroupList> getSalePageGroupList() {
        return SalePageGroupList;
    }
}
