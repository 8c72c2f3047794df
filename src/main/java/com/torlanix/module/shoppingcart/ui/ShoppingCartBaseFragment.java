/*
 * Gives the cart fragments their shared server calls and the RxJava pieces for chaining them. The
 * quantity and trace-list calls report straight to a listener. The nested functions and
 * subscribers are steps of longer chains: adding a favourite followed by RemoveCartItemFunction
 * and AddFavoriteSubscriber, and deleting sold-out lines through SoldoutItemDeleteFunction,
 * SoldoutDeleteResultFunction and SoldoutDeleteSubscriber. In the delete, favourite and sold-out
 * pieces, a return code counts as success only when it equals API0001, and any other code ends at
 * showMessage with the server's text.
 */
package com.torlanix.module.shoppingcart.ui;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.views.dialog.DialogHelper;
import com.torlanix.base.views.fragment.BaseFragment;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shoppingcart.v4.SalePageList;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.listener.OnCompleteListener;
import com.torlanix.module.shoppingcart.listener.OnDeleteCompleteListener;
import com.torlanix.module.shoppingcart.listener.OnTraceListFetchedListener;
import com.torlanix.module.shoppingcart.listener.OnUpdateQtyListener;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.shoppingcart.ShoppingCartItem;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;

/**
 * The cart screens' calls: quantity changes, deletions, favourites and the favourites list. A
 * call whose answer is not API0001 ends the wait and shows the shop's message.
 */
public abstract class ShoppingCartBaseFragment extends BaseFragment {

    /**
     * Compares the code's text with the enum constant's name, so a null code text simply counts as
     * not OK.
     */
    private static boolean isOk(ReturnCode returnCode) {
        return ApiReturnCode.API0001.name().equals(returnCode.ReturnCode);
    }

    /** Ends the wait (the progress overlay) and shows the message. */
    void showMessage(String message) {
        // Does nothing once the view is gone, so an answer that arrives after onDestroyView
        // neither touches the overlay nor opens a dialog.
        if (getView() != null) {
            getView().findViewById(R.id.shoppingcart_progressbar_view).setVisibility(View.GONE);
            DialogHelper.showAlert(getContext(), message, null);
        }
    }

    /** Sends the item's new quantity (its getQty()). */
    void updateItemQty(final OnUpdateQtyListener listener, ShoppingCartItem item) {
        // The quantity sent is whatever the item holds now, so the caller sets it before calling.
        // The server's code goes to onSuccess whether it is OK or not; only a failed call reaches
        // onFailed.
        compositeDisposable.add(TorlaNixApiClient.updateShoppingCartItemQty(item.getShopId(), item.getSalePageId(),
                item.getSkuId(), item.getSalePageGroupSeq(), item.getQty()).subscribeWith(new ApiSubscriber<ReturnCode>() {
                    @Override
                    public void onNext(ReturnCode returnCode) {
                        listener.onSuccess(returnCode);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onFailed();
                    }
                }));
    }

    /** Hands each favourite sale page id of the member to the listener. */
    void fetchTraceList(final OnTraceListFetchedListener listener, int shopId) {
        compositeDisposable.add(TorlaNixApiClient.getTraceList(shopId).subscribeWith(new ApiSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject answer) {
                // Only a Data member that is a JSON array is read, with one onFetched per element,
                // each read as a string. Any other answer shape produces no calls.
                if (answer.has("Data") && answer.get("Data").isJsonArray()) {
                    for (JsonElement id : answer.getAsJsonArray("Data")) {
                        listener.onFetched(id.getAsString());
                    }
                }
            }
        }));
    }

    /** Tells the listener when the delete answered API0001, else shows the message. */
    static final class DeleteItemSubscriber extends ApiSubscriber<ReturnCode> {
        private final ShoppingCartBaseFragment fragment;
        private final OnDeleteCompleteListener listener;

        DeleteItemSubscriber(ShoppingCartBaseFragment fragment, OnDeleteCompleteListener listener) {
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public void onNext(ReturnCode returnCode) {
            // A code other than API0001 ends the wait and shows the server's text, and the
            // listener is not told.
            if (isOk(returnCode)) {
                listener.onDeleted();
            } else {
                fragment.showMessage(returnCode.Message);
            }
        }
    }

    /** After the favourite was added (API0001), removes the item from the cart. */
    static final class RemoveCartItemFunction implements Function<ReturnCode, Publisher<ReturnCode>> {
        private final int shopId;
        private final int salePageId;
        private final int skuId;
        private final int salePageGroupSeq;

        RemoveCartItemFunction(ShoppingCartBaseFragment fragment, int shopId, int salePageId, int skuId,
                               int salePageGroupSeq) {
            this.shopId = shopId;
            this.salePageId = salePageId;
            this.skuId = skuId;
            this.salePageGroupSeq = salePageGroupSeq;
        }

        @Override
        public Publisher<ReturnCode> apply(ReturnCode returnCode) {
            // On API0001 the chain goes on to the cart delete, whose code then reaches the
            // subscriber. Otherwise the failing favourite code is passed on unchanged, so no
            // delete is sent and the subscriber shows that code's message.
            return isOk(returnCode)
                    ? TorlaNixApiClient.deleteShoppingCartItem(shopId, salePageId, skuId, salePageGroupSeq)
                    : Flowable.just(returnCode);
        }
    }

    /** Tells the listener when the favourite add and the removal both answered API0001. */
    static final class AddFavoriteSubscriber extends ApiSubscriber<ReturnCode> {
        private final ShoppingCartBaseFragment fragment;
        private final OnCompleteListener listener;

        AddFavoriteSubscriber(ShoppingCartBaseFragment fragment, OnCompleteListener listener) {
            this.fragment = fragment;
            this.listener = listener;
        }

        @Override
        public void onNext(ReturnCode returnCode) {
            // Receives either the delete's code or the failed favourite code, so API0001 here
            // means both steps succeeded.
            if (isOk(returnCode)) {
                listener.onComplete();
            } else {
                fragment.showMessage(returnCode.Message);
            }
        }
    }

    /** Deletes one sold-out line. */
    static final class SoldoutItemDeleteFunction implements Function<SalePageList, Publisher<ReturnCode>> {
        SoldoutItemDeleteFunction(ShoppingCartBaseFragment fragment) {
        }

        @Override
        public Publisher<ReturnCode> apply(SalePageList salePage) {
            // The shop comes from AppConfig, not from the sale page line.
            return TorlaNixApiClient.deleteShoppingCartItem(AppConfig.getInstance().getShopId(), salePage.getSalePageId(),
                    salePage.getSaleProductSKUId(), salePage.getSalePageGroupSeq());
        }
    }

    /** Turns a delete that did not answer API0001 into an error, which ends the chain. */
    static final class SoldoutDeleteResultFunction implements Function<ReturnCode, Publisher<ReturnCode>> {
        SoldoutDeleteResultFunction(ShoppingCartBaseFragment fragment) {
        }

        @Override
        public Publisher<ReturnCode> apply(ReturnCode returnCode) {
            // A failed delete becomes an error, which ends the chain so that onComplete never
            // runs. The error's message is the server's text.
            return isOk(returnCode) ? Flowable.just(returnCode)
                    : Flowable.<ReturnCode>error(new IllegalStateException(returnCode.Message));
        }
    }

    /** Tells the listener once every sold-out line was deleted; a failure shows its message. */
    static final class SoldoutDeleteSubscriber extends ApiSubscriber<ReturnCode> {
        private final ShoppingCartBaseFragment fragment;
        private final OnCompleteListener listener;

        SoldoutDeleteSubscriber(ShoppingCartBaseFragment fragment, OnCompleteListener listener) {
            this.fragment = fragment;
            this.listener = listener;
        }

        /**
         * Successful codes need no action; only the end of the stream matters.
         */
        @Override
        public void onNext(ReturnCode returnCode) {
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The message is the error's own. For a delete rejected by
            // SoldoutDeleteResultFunction, that is the server's text.
            fragment.showMessage(e.getMessage());
        }

        @Override
        public void onComplete() {
            // When chained after SoldoutDeleteResultFunction, this is reached only if every delete
            // answered API0001.
            listener.onComplete();
        }
    }
}
