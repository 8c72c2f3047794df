/*
 * Builds the argument Bundle for a product page. Each chained setter writes one value (a sale page
 * id, search text, a shopping-cart flag, a code or a sale page kind) under its own fully qualified
 * key and returns the same Builder, so the calls can come in any order. Calling a setter twice
 * keeps the last value. The provider only wraps the received Bundle in its public args field.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class ProductPageArgumentProvider {
    public Bundle args;

    public ProductPageArgumentProvider(Bundle args) {
        this.args = args;
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public final Builder setSalePageId(int salePageId) {
            bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageId", salePageId);
            return this;
        }

        public final Builder setSearchText(String searchText) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SearchText", searchText);
            return this;
        }

        /**
         * Stored as a primitive boolean, so a reader using getBoolean gets false when this setter
         * was never called.
         */
        public final Builder setIsShoppingCart(boolean isShoppingCart) {
            bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.IsShoppingCart", isShoppingCart);
            return this;
        }

        public final Builder setCode(String code) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.Code", code);
            return this;
        }

        public final Builder setSalePageKindDef(String salePageKindDef) {
            bundle.putString("com.torlanix.base.utils.navigator.argument.provider.ProductPageArgumentProvider.SalePageKindDef", salePageKindDef);
            return this;
        }
    }
}
