/*
 * Passes a promotion id and a shopping-cart flag through a Bundle. The Builder writes each value
 * under a fully qualified key and chains its calls, and build() hands back its Bundle. The
 * provider reads the same keys, with explicit defaults of 0 and false when a key is absent.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class PromotionPageArgumentProvider {
    private Bundle args;

    public PromotionPageArgumentProvider(Bundle args) {
        this.args = args;
    }

    public final int getPromotionId(int promotionId) {
        return args.getInt("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.promotionId", 0);
    }

    public final boolean getIsShoppingCart(boolean isShoppingCart) {
        return args.getBoolean("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.isShoppingCart", false);
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public final Builder setPromotionId(int promotionId) {
            bundle.putInt("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.promotionId", promotionId);
            return this;
        }

        public final Builder setIsShoppingCart(boolean isShoppingCart) {
            bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.PromotionPageArgumentProvider.isShoppingCart", isShoppingCart);
            return this;
        }

        /**
         * Returns the Builder's own Bundle rather than a copy, so later setter calls on this
         * Builder still change it.
         */
        public final Bundle build() {
            return bundle;
        }
    }
}
