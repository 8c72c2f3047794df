/*
 * Nests a caller's argument Bundle inside the promotion info screen's Bundle and carries a flag
 * for opening from the shopping cart. The Builder writes both values under fully qualified keys
 * and chains its calls. The provider reads back only the nested Bundle, or null if it is absent.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class PromotionInfoArgumentProvider {
    private Bundle args;

    public PromotionInfoArgumentProvider(Bundle args) {
        this.args = args;
    }

    public final Bundle getRealArgument() {
        return args.getBundle("com.torlanix.base.utils.navigator.argument.provider.PromotionInfoArgumentProvider.RealArgument");
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();

        public final Builder setRealArgument(Bundle realArgument) {
            bundle.putBundle("com.torlanix.base.utils.navigator.argument.provider.PromotionInfoArgumentProvider.RealArgument", realArgument);
            return this;
        }

        public final Builder setIsOpenFromShoppingCart(Boolean isOpenFromShoppingCart) {
            bundle.putBoolean("com.torlanix.base.utils.navigator.argument.provider.PromotionInfoArgumentProvider.IsOpenFromShoppingCart", isOpenFromShoppingCart);
            return this;
        }
    }
}
