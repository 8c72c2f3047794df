/*
 * Builds each Retrofit service and Apollo client from a host name and an OkHttpClient. Every base
 * URL goes through baseUrl, so one system property can reroute all of them. Hosts come either from
 * ApiConfig with its enableSSL flag, or from AppConfig with HTTPS forced for the dynamic, CDN, app
 * CDN and Facebook services. WebApiService and LoginApiService share a host but are built as
 * separate instances.
 */
package com.torlanix.retrofit;

import com.apollographql.apollo.ApolloClient;
import com.torlanix.base.facebook.FacebookApiService;
import com.torlanix.data.ApiConfig;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;
import com.torlanix.base.config.AppConfig;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services and Apollo clients of the shop's servers.
 * <p>
 * The setting {@code torlanix.server} (a system property, e.g. {@code http://127.0.0.1:8080})
 * sends every host's calls to that one server instead, as {@code <server>/<host>/<path>}.
 */
public final class ServiceFactory {

    public static final String SERVER_SETTING = "torlanix.server";

    private ServiceFactory() {
    }

    /** The base URL of a host, ending in "/". */
    public static String baseUrl(String host, boolean ssl) {
        // The property is read on each call, so it affects only services built after it is set. An
        // unset property yields "" and takes the normal path.
        String server = System.getProperty(SERVER_SETTING, "");
        if (!server.isEmpty()) {
            // For example, server "S" and host "h" give "S/h/"; the SSL flag is ignored here.
            return server + "/" + host + "/";
        }
        return (ssl ? "https://" : "http://") + host + "/";
    }

    private static <T> T create(Class<T> service, String host, boolean ssl, OkHttpClient client) {
        // A new Retrofit instance is built per service. Gson parses the bodies, and the RxJava 2
        // adapter lets service methods return Flowable.
        return new Retrofit.Builder()
                .baseUrl(baseUrl(host, ssl))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(service);
    }

    public static TrackService createTrackService(ApiConfig config, OkHttpClient client) {
        return create(TrackService.class, config.trackDomain, config.enableSSL, client);
    }

    public static WebApiService createWebApiService(ApiConfig config, OkHttpClient client) {
        return create(WebApiService.class, config.webApiServer, config.enableSSL, client);
    }

    public static DynamicApiService createDynamicApiService(OkHttpClient client) {
        return create(DynamicApiService.class, AppConfig.getWebHost(), true, client);
    }

    public static Api2Service createApi2Service(ApiConfig config, OkHttpClient client) {
        return create(Api2Service.class, config.api2Server, config.enableSSL, client);
    }

    public static ECouponService createECouponService(ApiConfig config, OkHttpClient client) {
        return create(ECouponService.class, config.ecouponServer, config.enableSSL, client);
    }

    public static CdnService createCdnService(OkHttpClient client) {
        return create(CdnService.class, AppConfig.getApiHost(), true, client);
    }

    public static AppCdnService createAppCdnService(OkHttpClient client) {
        return create(AppCdnService.class, AppConfig.getCdnHost(), true, client);
    }

    public static FacebookApiService createFacebookApiService(OkHttpClient client) {
        return create(FacebookApiService.class, AppConfig.getWebHost(), true, client);
    }

    public static CmsService createCmsService(ApiConfig config, OkHttpClient client) {
        return create(CmsService.class, config.cmsServerHostName, config.enableSSL, client);
    }

    public static LoginApiService createLoginApiService(ApiConfig config, OkHttpClient client) {
        // Same host as the web API service, but a separate instance, so it can run on its own
        // client.
        return create(LoginApiService.class, config.webApiServer, config.enableSSL, client);
    }

    public static ApolloClient createApolloClient(ApiConfig config, OkHttpClient client) {
        return ApolloClient.builder()
                .serverUrl(baseUrl(config.graphQlHost, config.enableSSL) + "graphql")
                .okHttpClient(client)
                .build();
    }

    /** A second client for the BFF GraphQL endpoint. */
    public static ApolloClient createBffApolloClient(ApiConfig config, OkHttpClient client) {
        // Same GraphQL host as createApolloClient, but on the "bff/graphql" path.
        return ApolloClient.builder()
                .serverUrl(baseUrl(config.graphQlHost, config.enableSSL) + "bff/graphql")
                .okHttpClient(client)
                .build();
    }
}
