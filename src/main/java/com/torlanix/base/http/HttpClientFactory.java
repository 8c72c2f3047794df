/*
 * Builds one OkHttpClient with 30-second connect and read timeouts, then adds the caller's
 * application interceptors followed by its network interceptors, each list in the order given.
 */
package com.torlanix.base.http;

import com.torlanix.data.ApiConfig;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Builds the app's HTTP clients with the given interceptors, in order.
 */
public final class HttpClientFactory {

    private HttpClientFactory() {
    }

    public static OkHttpClient create(ApiConfig apiConfig, List<Interceptor> interceptors,
                                      List<Interceptor> networkInterceptors) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        // Application interceptors wrap the whole call once; network interceptors, added next, see
        // each request actually sent, including redirects. Neither list may be null, or the loop
        // throws.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        for (Interceptor interceptor : networkInterceptors) {
            builder.addNetworkInterceptor(interceptor);
        }
        return builder.build();
    }
}
