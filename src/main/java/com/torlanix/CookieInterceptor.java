/*
 * Attaches the session cookie held in TorlaNixApplication.cookie as a Cookie header, loading it
 * from SessionCookieHelper first when the field is empty but a stored cookie exists.
 */
package com.torlanix;

import com.torlanix.ad.SessionCookieHelper;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class CookieInterceptor implements Interceptor {

    final TorlaNixApplication app;

    CookieInterceptor(TorlaNixApplication app) {
        this.app = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // Three cases: field set, header added from the field without re-reading storage; field
        // empty but storage set, refresh copies storage into the field, then header added; both
        // empty, request sent unchanged.
        if (!this.app.cookie.isEmpty() || !SessionCookieHelper.getCookie(TorlaNixApplication.getContext()).isEmpty()) {
            if (this.app.cookie.isEmpty()) {
                this.app.getSessionRefresher().refresh();
            }
            Request newRequest = originalRequest.newBuilder()
                    .addHeader("Cookie", this.app.cookie)
                    .build();
            return chain.proceed(newRequest);
        }
        return chain.proceed(originalRequest);
    }
}
