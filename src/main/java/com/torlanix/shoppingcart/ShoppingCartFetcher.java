package com.torlanix.shoppingcart;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.JsonHelper;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * Shopping Cart Fetcher.
 */
public final class ShoppingCartFetcher {
    /**
     * Interface for result callback.
     */
    public interface ResultCallback {
        /**
         * Action will occur based on the result.
         * @param message String
         * @param result  result flag
         */
        void onResult(String message, boolean result);
    }

    /**
     * Replaced with the parsed result on each successful fetch.
     */
    ShoppingCartV4 shoppingCart;
    public CompositeDisposableHelper disposables;

    /**
     * Constructor.
     */
    public ShoppingCartFetcher(@NonNull CompositeDisposableHelper disposables, @NonNull ShoppingCartV4 shoppingCart) {
        this.disposables = disposables;
        this.shoppingCart = shoppingCart;
    }

    /**
     * Fetch shopping cart from server and save to preferences.
     * 
     * @param listener what will occur after the data updated.
     */
    public final void fetchShoppingCart(final ShoppingCartFetchListener listener) {
        disposables.add(TorlaNixApiClient.getGetShoppingCartV4FormatApi(
                AppConfig.getInstance().getShopId(), AppConfig.getVersionName())
                .subscribeWith(new ApiSubscriber<String>() {
                    // Only onNext is overridden, so a failed request never reaches the listener.
                    @Override
                    public void onNext(String shoppingCartString) {
                        // Saved before parsing, so the cache holds the raw response even if
                        // mapping it to ShoppingCartV4 fails.
                        ShoppingCartCache.getInstance().saveCartJson(shoppingCartString);
                        // The json return from server is string, so transform it to Json
                        JsonElement jsonElement = new JsonParser().parse(shoppingCartString);
                        // Uses JsonHelper.gson, like ShoppingCartCache.getShoppingCart, so both
                        // produce the same mapping.
                        shoppingCart = JsonHelper.gson.fromJson(jsonElement, ShoppingCartV4.class);

                        // A null listener is allowed, and the cart is still cached and kept in
                        // shoppingCart.
                        if (listener != null) {
                            listener.onFetchShoppingCart(shoppingCart);
                        }
                    }
                }));
    }
}
