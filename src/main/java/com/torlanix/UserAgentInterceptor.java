/*
 * Adds a User-Agent header built by UserAgentHelper to every request; it is one of the application
 * interceptors that TorlaNixApplication.initialize installs on both OkHttp clients.
 */
package com.torlanix;

import com.torlanix.ad.UserAgentHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class UserAgentInterceptor implements Interceptor {
    final TorlaNixApplication app;

    UserAgentInterceptor(TorlaNixApplication app){
        this.app = app;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String userAgent = UserAgentHelper.getUserAgent(TorlaNixApplication.getContext());
        Request newRequest = originalRequest.newBuilder()
                .addHeader("User-Agent", userAgent)
                .build();
        return chain.proceed(newRequest);
    }
}
