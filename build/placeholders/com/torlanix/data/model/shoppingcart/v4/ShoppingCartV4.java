// BUILD PLACEHOLDER (owned by cart): replaced when the real class lands; not app code.
package com.torlanix.data.model.shoppingcart.v4;

import com.google.gson.annotations.SerializedName;

public class ShoppingCartV4 {
    @SerializedName("Data")
    ShoppingCartData data;

    public ShoppingCartData getShoppingCartData() {
        return data;
    }
}
