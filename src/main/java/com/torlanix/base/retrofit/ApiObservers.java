/*
 * Turns a Consumer into an ApiSubscriber, so callers pass a lambda instead of subclassing.
 */
package com.torlanix.base.retrofit;

import io.reactivex.functions.Consumer;

/**
 * Subscribers made from a function that takes each answer.
 */
public final class ApiObservers {

    private ApiObservers() {
    }

    public static <T> ApiSubscriber<T> create(Consumer<T> onNext) {
        return new ApiSubscriber<T>() {
            @Override
            public void onNext(T value) {
                // An exception the consumer throws goes to onError, which ApiSubscriber logs,
                // instead of escaping onNext.
                try {
                    onNext.accept(value);
                } catch (Exception e) {
                    onError(e);
                }
            }
        };
    }
}
