/*
 * Holds the buy-extra module's state. load fetches the shop's offered sale pages and turns the
 * module on when the list is non-empty, and add puts one unit of a chosen sale page into the cart.
 * Both calls go through TorlaNixApiClient and register their subscriptions with the shared
 * CompositeDisposableHelper. On success they call notifier.notifyRefresh so every registered
 * screen refetches the cart. A failed add shows the server's message as a toast instead.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import android.content.Context;
import android.widget.Toast;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * The buy-extra module: sale pages the shop offers to add; adding one refetches the cart.
 */
public final class BuyExtraController {

    /**
     * Each controller has its own notifier; screens register on it to hear the refresh requests
     * sent by load and add.
     */
    public final BuyExtraModule.Notifier notifier = new BuyExtraModule.Notifier();
    public OnModuleInsertListener moduleInsertListener;
    /**
     * -1 means no position has been viewed yet; hide puts it back to that value.
     */
    public int maxViewedPosition = -1;
    public final Context context;
    public SalePageGroupList salePageData = new SalePageGroupList();
    public boolean isEnabled;
    public String moduleName;
    /**
     * Both requests are added here, so whoever owns the helper can dispose them together.
     */
    private final CompositeDisposableHelper disposables;

    public BuyExtraController(Context context, CompositeDisposableHelper disposables) {
        this.context = context;
        this.disposables = disposables;
    }

    /** Fetches the offered sale pages; the module is on when there are some, and the screens refetch to show it. */
    public void load() {
        disposables.add(TorlaNixApiClient.getPurchaseExtraSalePages(AppConfig.getInstance().getShopId())
                .subscribeWith(new ApiSubscriber<SalePageGroupList>() {
                    @Override
                    public void onNext(SalePageGroupList pages) {
                        salePageData = pages;
                        // isEnabled is recomputed on every answer, so an empty list turns the
                        // module off. A refresh is requested only while the module is on.
                        isEnabled = hasSalePages();
                        if (isEnabled) {
                            notifier.notifyRefresh();
                        }
                    }
                }));
    }

    public boolean hasSalePages() {
        return !salePageData.getSalePageList().isEmpty();
    }

    public void hide() {
        maxViewedPosition = -1;
    }

    /** Adds one of the sale page to the cart, then asks the screens to refetch. */
    public void add(SalePageList page) {
        // Always adds quantity 1 of the page's SKU to the current shop's cart.
        disposables.add(TorlaNixApiClient.addShoppingCartItem(AppConfig.getInstance().getShopId(), page.getSalePageId(), page.getSaleProductSKUId(), 1)
                .subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        // Success means the answer code equals the name of ApiReturnCode.API0001.
                        // Any other code shows the server message and skips the refresh.
                        if (ApiReturnCode.API0001.name().equals(returnCode.ReturnCode)) {
                            notifier.notifyRefresh();
                        } else {
                            Toast.makeText(context, returnCode.Message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }
}
