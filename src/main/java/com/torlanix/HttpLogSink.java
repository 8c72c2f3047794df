/*
 * Receives each line from OkHttp's HttpLoggingInterceptor and appends it, with a trailing newline,
 * to the NetworkLogCollector singleton.
 */
package com.torlanix;

import com.torlanix.retrofit.NetworkLogCollector;

import okhttp3.logging.HttpLoggingInterceptor;

final class HttpLogSink implements HttpLoggingInterceptor.Logger {

    final TorlaNixApplication app;

    HttpLogSink(TorlaNixApplication app) {
        this.app = app;
    }

    @Override
    public void log(String message) {
        NetworkLogCollector.getInstance().append(message + "\n");
    }
}
