/*
 * Handles a PhantomMember API response: when its Data flag is true, Message goes to the callback;
 * otherwise, and on any error, nothing is reported.
 */
package com.torlanix.shoppingcart;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.memberzone.PhantomMember;

public final class PhantomMemberSubscriber extends ApiSubscriber<PhantomMember> {
    final ShoppingCartFetcher.ResultCallback callback;
    final ShoppingCartFetcher fetcher;

    public PhantomMemberSubscriber(ShoppingCartFetcher fetcher,
                                   ShoppingCartFetcher.ResultCallback callback) {
        this.fetcher = fetcher;
        this.callback = callback;
    }

    @Override
    public final void onNext(PhantomMember phantomMember) {
        if (phantomMember.Data) {
            // The result argument is always true, so the receiver never sees false from this
            // class.
            this.callback.onResult(phantomMember.Message, true);
        }
    }

    // errors are ignored
    @Override
    public final void onError(Throwable e) {
    }
}
