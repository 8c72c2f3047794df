/*
 * Sets up the cart Activity and serves the two cart steps through ShoppingCartCallback. The
 * buy-extra and extra-amount controllers are created here and handed to the fragments on request.
 * Fetches go through ShoppingCartFetcher. Recalculation sends the cached cart JSON to the server
 * and caches the answer. The buy-extra controller, the fetcher and the recalculation share one
 * disposable set, which is cleared in onDestroy.
 */
package com.torlanix.module.shoppingcart.ui;

import android.os.Bundle;

import com.google.gson.JsonParser;
import com.torlanix.activity.BaseActivity;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.JsonHelper;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.listener.OnCalculateErrorListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraController;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.ExtraAmountController;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shoppingcart.ShoppingCartCache;
import com.torlanix.shoppingcart.ShoppingCartFetchListener;
import com.torlanix.shoppingcart.ShoppingCartFetcher;

/**
 * The shopping cart: hosts step 1 (ShoppingCartCheckSalePageFragment) and step 2 in
 * shoppingcart_content_frame, and fetches and recalculates the cart for them.
 */
public class ShoppingCartActivity extends BaseActivity implements ShoppingCartCallback {

    private final CompositeDisposableHelper disposables = new CompositeDisposableHelper();
    private BuyExtraController buyExtraController;
    private ExtraAmountController extraAmountController;
    private ShoppingCartFetcher fetcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The first resume of step 1 fetches the cart.
        ShoppingCartCache.getInstance().setDataSource(ShoppingCartCache.CartDataSource.GetShoppingCart);
        // The controllers and the fetcher are built before super.onCreate, so they already exist
        // when fragments restored by super.onCreate reach the host.
        buyExtraController = new BuyExtraController(this, disposables);
        extraAmountController = new ExtraAmountController();
        fetcher = new ShoppingCartFetcher(disposables, new ShoppingCartV4());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcart_activity);
        buyExtraController.load();
        // Step 1 is added only on a fresh start; after recreation the fragment manager restores
        // whichever step was showing. commitNow adds the fragment before onCreate returns.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.shoppingcart_content_frame,
                    ShoppingCartCheckSalePageFragment.newInstance(false)).commitNow();
        }
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public BuyExtraController getBuyExtraController() {
        return buyExtraController;
    }

    @Override
    public ExtraAmountController getExtraAmountController() {
        return extraAmountController;
    }

    @Override
    public void onFragmentStop() {
        // Nothing to release: the calls end with the Activity.
    }

    @Override
    public void fetchShoppingCart(ShoppingCartFetchListener listener) {
        fetcher.fetchShoppingCart(listener);
    }

    @Override
    public void calculateShoppingCart(final ShoppingCartFetchListener listener,
                                      final OnCalculateErrorListener errorListener) {
        // The cart sent is the JSON cached at this moment, so callers must save their change to
        // the cache first.
        disposables.add(TorlaNixApiClient.calculateShoppingCart(ShoppingCartCache.getInstance().getCartJson())
                .subscribeWith(new ApiSubscriber<String>() {
                    @Override
                    public void onNext(String answer) {
                        // The answer is parsed as a cart. A null cart, or one without cart data,
                        // counts as a failure and leaves the cache unchanged.
                        ShoppingCartV4 cart = JsonHelper.gson.fromJson(JsonParser.parseString(answer), ShoppingCartV4.class);
                        if (cart == null || cart.getShoppingCartData() == null) {
                            errorListener.onError();
                            return;
                        }
                        // Only a usable answer replaces the cached JSON, and it does so before the
                        // listener sees the new cart.
                        ShoppingCartCache.getInstance().saveCartJson(answer);
                        listener.onFetchShoppingCart(cart);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call ends in errorListener.onError, the same as an unusable
                        // answer.
                        super.onError(e);
                        errorListener.onError();
                    }
                }));
    }
}
