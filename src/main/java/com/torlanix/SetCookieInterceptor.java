/*
 * Lets the request run, then scans the response's Set-Cookie headers for a cookie named auth; the
 * first one found has its value stored in AuthCookieStore's preferences and the application's
 * session cookie reloaded. The response itself is returned untouched.
 */
package com.torlanix;

import com.torlanix.base.storage.auth.AuthCookieStore;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Response;

final class SetCookieInterceptor implements Interceptor {

    final TorlaNixApplication app;

    SetCookieInterceptor(TorlaNixApplication app) {
        this.app = app;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Cookies can only be read after the server answers, so the call proceeds before any
        // inspection.
        Response originalResponse = chain.proceed(chain.request());

        if (!originalResponse.headers("Set-Cookie").isEmpty()) {

            headers:
            for (String header : originalResponse.headers("Set-Cookie")) {


                // Each Set-Cookie header containing "auth" is examined until one holds a cookie
                // named "auth"; a header whose other cookie or path merely contains the text is
                // passed over.
                if (header.contains("auth")){

                    List<HttpCookie> cookies = HttpCookie.parse(header);

                    for (HttpCookie cookie: cookies){

                        if (cookie.getName().equals("auth")){
                            AuthCookieStore authCookieStore = AuthCookieStore.getInstance(TorlaNixApplication.application);
                            String value = cookie.getValue();
                            // commit writes synchronously, so the value is persisted before
                            // refresh runs.
                            authCookieStore.preferences.edit().putString("com.torlanix.cookie.auth", value).commit();
                            app.getSessionRefresher().refresh();
                            // The labelled break leaves both loops, so later headers are ignored
                            // once one auth cookie is saved.
                            break headers;
                        }
                    }
                }
            }
        }
        return originalResponse;
    }
}
