/*
 * Stand-in for the shop's member sign-in service (its screens and SDK are not rebuilt here). It
 * signs in through the app's own login client, whose answer's auth cookie the app stores, and
 * keeps the member's ids where the app reads them.
 */
package com.torlanix.stubs.signin;

import com.torlanix.GcmTokenStore;
import com.torlanix.data.ApiError;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Signs a member in with account and password.
 */
public final class SignInStandIn {

    private SignInStandIn() {
    }

    /** The server's answer; on success the member's guid and card id are stored. */
    public static Flowable<LoginReturnCode> signIn(String account, String password) {
        return TorlaNixApiClient.login(account, password).doOnNext(answer -> {
            if (ApiError.API0001.toString().equals(answer.ReturnCode) && answer.Data != null) {
                new GcmTokenStore().saveMember(answer.Data.ShopMemberGuid, answer.Data.MemberCardId);
            }
        });
    }
}
