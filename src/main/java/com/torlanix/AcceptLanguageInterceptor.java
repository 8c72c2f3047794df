/*
 * Adds an Accept-Language header to every request passing through the OkHttp chain, taking the
 * value from LocaleCurrencyUtils.getCurrentLanguage at call time.
 */
package com.torlanix;

import com.torlanix.base.utils.LocaleCurrencyUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class AcceptLanguageInterceptor implements Interceptor {

    final TorlaNixApplication app;

    AcceptLanguageInterceptor(TorlaNixApplication app) {
        this.app = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Read per request, so a language change applies to the next call; addHeader appends,
        // leaving any Accept-Language already set beside it.
        String language = LocaleCurrencyUtils.getCurrentLanguage(TorlaNixApplication.getContext());
        Request newRequest = originalRequest.newBuilder()
                .addHeader("Accept-Language", language)
                .build();
        return chain.proceed(newRequest);
    }
}
