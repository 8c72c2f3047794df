package com.torlanix.base.retrofit;

import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A subscriber to the app's API calls: subclasses take the answer in onNext; errors are logged.
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    @Override
    public void onError(Throwable e) {
        Log.w("ApiSubscriber", "API call failed", e);
    }

    @Override
    public void onComplete() {
    }
}
