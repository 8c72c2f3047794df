/*
 * Builds the app's shared services when initialize runs: configuration, crash reporting, event
 * bus, price formatting, the network ApiConfig, two OkHttp clients with their Retrofit and Apollo
 * services, and activity lifecycle hooks. The constructor must come first, since it fills the
 * static application, context and appInterface fields that the interceptors, lifecycle callbacks
 * and static getters read. Both clients share one list of application interceptors adding cookie,
 * user-agent, language and shopId/lang data; only the login client also runs SetCookieInterceptor.
 * The cookie field is the shared state: CookieInterceptor reads it and each SessionRefresher
 * rewrites it from SessionCookieHelper.
 */
package com.torlanix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.firebase.iid.FirebaseInstanceId;
import com.torlanix.analytics.AdvertisingIdProvider;
import com.torlanix.analytics.AnalyticsReporter;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.activity.ActivityStackHelper;
import com.torlanix.base.activity.ActivityTracker;
import com.torlanix.base.router.ConfigProvider;
import com.torlanix.base.app.TorlaNixAppDelegate;
import com.torlanix.base.app.TorlaNixAppInterface;
import com.torlanix.base.app.SessionRefresher;
import com.torlanix.base.app.session.SessionManager;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config.BuildTypes;
import com.torlanix.base.config.ConfigInitializer;
import com.torlanix.base.facebook.FacebookApiService;
import com.torlanix.base.facebook.FacebookInitializer;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.http.HttpClientFactory;
import com.torlanix.base.module.analytics.AnalyticsManager;
import com.torlanix.base.module.cms.CmsEventHelper;
import com.torlanix.base.module.resource.ResourceProvider;
import com.torlanix.base.module.resource.ResourceProviderHolder;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.storage.CacheStore;
import com.torlanix.base.utils.ImageLoader;
import com.torlanix.base.utils.LocaleCurrencyUtils;
import com.torlanix.base.utils.ShopTemplateHolder;
import com.torlanix.base.utils.g.ColorHelper;
import com.torlanix.base.utils.price.PriceFormatConfig;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.cms.CmsContextInterface;
import com.torlanix.data.ApiConfig;
import com.torlanix.data.ApiError;
import com.torlanix.data.Builder;
import com.torlanix.data.DataLogger;
import com.torlanix.data.DataManager;
import com.torlanix.data.aes.AesCipher;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.shopapp.home.ShopHomeTemplate;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.deeplink.DeepLinkResolver;
import com.torlanix.event.CmsEventListener;
import com.torlanix.retrofit.EmptyApi2Service;
import com.torlanix.retrofit.EmptyTrackService;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.retrofit.ServiceFactory;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;
import com.torlanix.ad.SessionCookieHelper;

import de.greenrobot.event.EventBusException;
import de.greenrobot.event.EventBus;

import io.fabric.sdk.android.Fabric;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.altbeacon.beacon.BeaconManager;

public final class TorlaNixApplication implements TorlaNixAppDelegate {

    /**
     * Set by the constructor; a later construction replaces it.
     */
    public static TorlaNixApplication instance;
    /**
     * application, app and context are all set to the same Application passed to the constructor.
     */
    public static Application application;
    public static Application app;
    public static Context context;
    public static TorlaNixAppInterface appInterface;
    /**
     * Value for the Cookie request header; overwritten by every SessionRefresher.refresh call.
     */
    String cookie;
    OkHttpClient apiOkHttpClient;
    /**
     * Null until initialize builds it; ResourceProvider.getApiConfig returns whatever it holds at
     * call time.
     */
    ApiConfig apiConfig;
    /**
     * Set by activityCallbacks on every onActivityStarted.
     */
    public static Activity currentActivity;
    public ShopIntroduceEntity shopIntroduce;
    /**
     * Stays null when reflective creation in initialize fails.
     */
    public CmsContextInterface cmsContext;
    Application.ActivityLifecycleCallbacks activityCallbacks;
    /**
     * Same interceptors as apiOkHttpClient plus SetCookieInterceptor among its network
     * interceptors.
     */
    private OkHttpClient loginOkHttpClient;

    /**
     * The cast requires the Application to implement TorlaNixAppInterface, or construction throws
     * ClassCastException.
     */
    public TorlaNixApplication(Application application) {
        // Starting empty rather than null lets CookieInterceptor call isEmpty before the first
        // refresh.
        cookie = "";
        instance = this;
        this.application = application;
        app = application;
        context = application;
        appInterface = (TorlaNixAppInterface) application;
    }

    /**
     * Returns the static application field, so it is null until a TorlaNixApplication has been
     * constructed.
     */
    public static Context getContext() {
        return application;
    }

    public static TorlaNixApplication getInstance() {
        return TorlaNixApplication.instance;
    }

    public static Resources getResources() {
        return application.getResources();
    }

    /**
     * AppConfig.init comes first since later steps read AppConfig.getInstance().
     */
    public void initialize(Application application) {

        AppConfig.init(application);
        // An existing CacheStore is kept, so calling initialize again does not replace it.
        if (CacheStore.instance == null) {
            CacheStore.instance = new CacheStore(application);
        }

        FacebookManager.getInstance();
        FacebookInitializer.init(TorlaNixApplication.application);

        AdvertisingIdProvider.init(new AdvertisingIdProvider.Source(TorlaNixApplication.application));

        Crashlytics crashlytics = new Crashlytics.Builder()
                .disabled(false)
                .build();

        Fabric.with(application, crashlytics);
        // Stetho is set up only when debug tools are enabled; the matching StethoInterceptor is
        // added under the same check further down.
        if (AppConfig.getInstance().isDebugToolsEnabled()) {
            Stetho.initializeWithDefaults(application);
        }

        // installDefaultEventBus throws EventBusException when a default bus already exists; the
        // catch ignores that so start-up continues with the existing bus. The new bus, if
        // installed, does not rethrow subscriber exceptions.
        try {
            EventBus.builder().throwSubscriberException(false).installDefaultEventBus();
        } catch (EventBusException ex) {

        }

        AnalyticsManager.getInstance().reporter = new AnalyticsReporter();
        CmsEventHelper cmsEventHelper = CmsEventHelper.getInstance();
        cmsEventHelper.listener = new CmsEventListener();

        // PriceFormatHelper is seeded with the base currency rates and base currency from
        // LocaleCurrencyUtils.
        Map<String, String> rates = LocaleCurrencyUtils.getBaseCurrencyRates(application);
        PriceFormatHelper.init(new PriceFormatConfig(rates), LocaleCurrencyUtils.getBaseCurrency(application));

        GcmTokenStore store = new GcmTokenStore();
        // A value of -1 skips the identifier; any other id is attached, e.g. 42 gives
        // MemberCardId:42.
        if (store.getMemberCardId() != -1) {
            Crashlytics.setUserIdentifier("MemberCardId:" + store.getMemberCardId());
        }

        // The shop id and host names are attached as custom keys so each crash report shows which
        // configuration produced it.
        Crashlytics.getInstance().core.setInt("NyConfig.SHOP_ID", AppConfig.getInstance().getShopId());
        Crashlytics.getInstance().core.setString("NyConfig.API_SERVER_HOST_NAME", AppConfig.getInstance().getWebApiHost());
        Crashlytics.getInstance().core.setString("NyConfig.API2_SERVER_HOST_NAME", AppConfig.getInstance().getApiV2Host());
        Crashlytics.getInstance().core.setString("NyConfig.CDN_SERVER_HOST_NAME", AppConfig.getInstance().getApiHost());
        Crashlytics.getInstance().core.setString("NyConfig.WEB_SERVER_HOST_NAME", AppConfig.getInstance().getWebHost());

        // The anonymous provider reads static fields at call time, so getApiConfig returns null if
        // called before apiConfig is assigned below.
        ResourceProviderHolder.getInstance().provider = new ResourceProvider() {

            @Override
            public String getAppName() {
                return "TorlaNix";
            }

            @Override
            public Context getContext() {
                return TorlaNixApplication.application;
            }

            @Override
            public Resources getResources() {
                return TorlaNixApplication.application.getResources();
            }

            @Override
            public ApiConfig getApiConfig() {
                return TorlaNixApplication.instance.apiConfig;
            }

            @Override
            public Drawable getLogo() {
                return TorlaNixApplication.application.getResources().getDrawable(R.drawable.logo_nav);
            }
        };

        // init NetworkConfig
        Builder builder = new Builder(AppConfig.getInstance().getShopId()).webApiServer(AppConfig.getInstance().getWebApiHost()).appDomainServer(AppConfig.getInstance().getAppServiceHost()).api2Server(AppConfig.getInstance().getApiV2Host()).cdnServer(AppConfig.getInstance().getApiHost()).ecouponServer(AppConfig.getInstance().getECouponHost()).websiteDomain(AppConfig.getInstance().getWebHost()).trackDomain(AppConfig.getInstance().getTrackHost()).aesCipher(new AesCipher(AppConfig.getInstance().getAesKeyBytes(), AppConfig.getInstance().getAesIvBytes(), AppConfig.getInstance().getAesSaltBytes())).logger(new DataLogger(Log.DEBUG)).appVer(AppConfig.getInstance().getVersionName()).enableDataDroidLog(AppConfig.getInstance().isDataDroidLogEnabled()).enableSSL(!AppConfig.getInstance().isSslDisabled()).isOverrideHostNameVerify(AppConfig.getInstance().isOverrideHostNameVerify()).locationMemberModule(AppConfig.getInstance().hasLocationMemberModule()).isDebug(false).cmsServerHostName(AppConfig.getInstance().getApiHostFallback()).appCdnServer(AppConfig.getInstance().getCdnHost()).graphQLHostName(AppConfig.getInstance().getApiHostDefault());

        // The builder chains every host from AppConfig, an AesCipher from its key, IV and salt
        // bytes, and flags; SSL is enabled unless isSslDisabled is true, and isDebug is fixed to
        // false.
        apiConfig = builder.build();

        // DataManager receives the built config; ResourceProvider.getApiConfig returns it from
        // this point.
        DataManager.init(apiConfig);
        ActivityStackHelper.init(0);

        ImageLoader.init(application, R.drawable.bg_default);
        // for cache the theme json text
        String jsonText = TorlaNixApplication.readThemeJson();
        // If readThemeJson returns null, Gson's fromJson returns null for a null string, leaving
        // the template null.
        ShopTemplateHolder.getInstance().template = DataManager.gson.fromJson(jsonText, ShopHomeTemplate.class);

        // interceptors go to both clients; networkInterceptors holds only StethoInterceptor, and
        // only when debug tools are on.
        List<Interceptor> interceptors = new ArrayList<>();
        List<Interceptor> networkInterceptors = new ArrayList<>();

        // OkHttp runs application interceptors in the order they are added; if HttpClientFactory
        // adds this list as given, the cookie, user-agent and language headers and the shopId/lang
        // parameters are applied before the logger, which sits last and so records the final
        // request.
        interceptors.add(new CookieInterceptor(this));
        interceptors.add(new UserAgentInterceptor(this));
        interceptors.add(new AcceptLanguageInterceptor(this));
        interceptors.add(TorlaNixApplication::addShopIdAndLang);
        interceptors.add(TorlaNixApplication::checkShopIdHeader);

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLogSink(this));
        // Level.BODY logs headers and bodies of both requests and responses into
        // NetworkLogCollector via HttpLogSink.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        interceptors.add(httpLoggingInterceptor);

        if (AppConfig.getInstance().isDebugToolsEnabled())
            networkInterceptors.add(new StethoInterceptor());

        // This one client backs every service built below except LoginApiService.
        apiOkHttpClient = HttpClientFactory.create(apiConfig, interceptors, networkInterceptors);
        // When a flag is off, an Empty service stands in, so TorlaNixApiClient always receives a
        // non-null service.
        TrackService trackService = AppConfig.getInstance().articleFlag ?
                ServiceFactory.createTrackService(apiConfig, apiOkHttpClient) : new EmptyTrackService();
        WebApiService webApiService = ServiceFactory.createWebApiService(apiConfig, apiOkHttpClient);
        DynamicApiService dynamicApiService = ServiceFactory.createDynamicApiService(apiOkHttpClient);
        Api2Service api2Service = AppConfig.getInstance().isLbsFlagEnabled() ?
                ServiceFactory.createApi2Service(apiConfig, apiOkHttpClient) : new EmptyApi2Service();
        ECouponService eCouponService = ServiceFactory.createECouponService(apiConfig, apiOkHttpClient);

        CdnService cdnService = ServiceFactory.createCdnService(apiOkHttpClient);
        AppCdnService appCdnService = ServiceFactory.createAppCdnService(apiOkHttpClient);
        FacebookApiService facebookApiService = ServiceFactory.createFacebookApiService(apiOkHttpClient);

        CmsService cmsService = ServiceFactory.createCmsService(apiConfig, apiOkHttpClient);

        //加了一個 SetCookieInterceptor,不進其他 api,而是單獨一個 client 來做 login 時的 auth token 儲存
        List<Interceptor> loginNetworkInterceptors = new ArrayList<>(networkInterceptors);
        // A new list is copied from networkInterceptors so adding SetCookieInterceptor here leaves
        // the list already passed for apiOkHttpClient unchanged.
        loginNetworkInterceptors.add(new SetCookieInterceptor(this));
        // Application interceptors are shared, so login requests also get cookie, user-agent,
        // language and shopId/lang data.
        loginOkHttpClient = HttpClientFactory.create(apiConfig, interceptors, loginNetworkInterceptors);
        LoginApiService loginApiService = ServiceFactory.createLoginApiService(apiConfig, loginOkHttpClient);

        com.apollographql.apollo.ApolloClient apolloClient = null;
        com.apollographql.apollo.ApolloClient bffApolloClient = null;
        // With no GraphQL host, both Apollo clients are passed to TorlaNixApiClient as null.
        if (!apiConfig.graphQlHost.isEmpty()) {
            apolloClient = ServiceFactory.createApolloClient(apiConfig, apiOkHttpClient);
            bffApolloClient = ServiceFactory.createBffApolloClient(apiConfig, apiOkHttpClient);
        }

        // TorlaNixApiClient receives all eleven services and clients in one call; the Apollo pair
        // may be null.
        TorlaNixApiClient.init(webApiService, api2Service, eCouponService, trackService, cdnService, loginApiService, cmsService, dynamicApiService, appCdnService, apolloClient, bffApolloClient);
        FacebookManager.getInstance();
        FacebookManager.setApiService(facebookApiService);

        // Loads the stored session cookie into the cookie field so requests sent after start-up
        // carry it without waiting for CookieInterceptor to refresh.
        this.getSessionRefresher().refresh();
        AnalyticsTracker.init(application);

        // Kept in activityCallbacks: tracks created and destroyed activities, records the started
        // one in currentActivity, and on resume tries to register the push token.
        activityCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ActivityTracker.add(activity);
                // After each add, ActivityTracker may trim its stack when shouldTrim reports it.
                if (ActivityTracker.shouldTrim()) {
                    ActivityTracker.trim();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                TorlaNixApplication.currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // A fresh GcmTokenStore is read on every resume; once hasValue reports a token
                // under com.torlanix.gcm.token, the upload below is skipped.
                GcmTokenStore gcmTokenStore = new GcmTokenStore();
                if (!gcmTokenStore.hasValue("com.torlanix.gcm.token")) {
                    if (SessionCookieHelper.isLoggedIn(TorlaNixApplication.application)) {
                        String shopMemberGuid = gcmTokenStore.getShopMemberGuid();
                        String gcmToken = FirebaseInstanceId.getInstance().getToken();
                        String udid = AdvertisingIdProvider.getInstance().source.getUdid();
                        String versionCode = AppConfig.getInstance().getVersionName();

                        // All three values must be non-null and non-empty; versionCode, taken from
                        // getVersionName, is not checked. Any failing check just waits for a later
                        // resume.
                        if (shopMemberGuid != null && !shopMemberGuid.isEmpty() && gcmToken != null && !gcmToken.isEmpty() && udid != null && !udid.isEmpty()) {
                            com.torlanix.retrofit.TorlaNixApiClient.updateGcmToken(shopMemberGuid, gcmToken, udid, versionCode)
                                    .subscribeWith(new ApiSubscriber<ReturnCode>() {
                                        @Override
                                        public void onError(Throwable e) {
                                            // Errors go to ApiSubscriber's default handling and
                                            // save nothing, so the upload is tried again on a
                                            // later resume.
                                            super.onError(e);
                                        }

                                        @Override
                                        public void onNext(ReturnCode code) {
                                            // Only a ReturnCode equal to
                                            // ApiError.API0001.toString() counts as success; any
                                            // other code leaves no token stored.
                                            if (code.ReturnCode.equals(ApiError.API0001.toString())) {
                                                // The stored token ends the attempts; the
                                                // callback stays for ActivityTracker and
                                                // currentActivity.
                                                new GcmTokenStore().saveGcmToken(gcmToken);
                                            }
                                        }
                                    });
                        }
                    }
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal mirrors the add in onActivityCreated so the tracker does not keep
                // destroyed activities.
                ActivityTracker.remove(activity);
            }
        };

        application.registerActivityLifecycleCallbacks(activityCallbacks);

        // A second callback set, registered after activityCallbacks, so Android runs it after
        // ActivityTracker.add for each created activity; its only work is refreshing the locale.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                // Check if the activity was run by Robolectric
                if ("robolectric".equals(Build.FINGERPRINT)) {
                    return;
                }

                LocaleCurrencyUtils.refreshLocale(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });


        try {
            // CmsContext is loaded by name and created through its no-argument constructor; if
            // that fails for any reason, the exception is swallowed and cmsContext stays null.
            cmsContext = (CmsContextInterface) Class.forName("com.torlanix.cms.CmsContext").newInstance();
        } catch (Exception ex) {

        }

        ConfigInitializer.init(application, AppConfig.getInstance().isStartupFlagSet(), AppConfig.getInstance().isStartupExtraFlagSet());

        ColorHelper.init(TorlaNixApplication.application);
    }

    /**
     * Reads the theme JSON raw resource into a String: theme_json when getLegacyLinkType equals
     * BuildTypes.A, otherwise theme_json_old. The buffer is sized from available() and filled by
     * one read; the bytes are decoded with the platform default charset. An IOException is printed
     * and null is returned.
     */
    private static final String readThemeJson() {
        final InputStream inputStream;
        if (AppConfig.getInstance().getLegacyLinkType().equals(BuildTypes.A)) {
            inputStream = application.getResources().openRawResource(R.raw.theme_json);
        } else {
            inputStream = application.getResources().openRawResource(R.raw.theme_json_old);
        }

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            bos.write(bytes);
            bos.close();
            inputStream.close();
            return bos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 這邊的 interceptor 會提前把 request 給攔截下來,
     * 在 build 之前,我們幫他建立一個新的 request builder 並同時捕捉原本 Http 裡內含的 url 並把那些資料都給複製
     * 並加上 query parameter 在它的後面
     * */
    private static Response addShopIdAndLang(Interceptor.Chain chain) throws IOException {
        // Worked example: a request to /items?SHOPID=7 already has shopId in another letter case,
        // so only lang is added, giving /items?SHOPID=7&lang=<selected>; /items gets shopId=35690
        // and then lang.
        Request origin = chain.request();
        HttpUrl url = origin.url();
        Set<String> parameterNames = origin.url().queryParameterNames();
        HttpUrl.Builder httpUrlBuilder = url.newBuilder();
        boolean hasShopId = false;
        for (String name : parameterNames) {
            // Both names are lowercased, making the match case-insensitive.
            if (name.toLowerCase().equals("shopId".toLowerCase())) {
                hasShopId = true;
                break;
            }
        }

        if (!hasShopId) {
            httpUrlBuilder.addQueryParameter("shopId", "35690");
        }

        String lang = LocaleCurrencyUtils.getSelectedLanguage(application);
        // lang is appended on every request; addQueryParameter adds another entry rather than
        // replacing one already present.
        httpUrlBuilder.addQueryParameter("lang", lang);

        Request httpRequest = origin.newBuilder().url(httpUrlBuilder.build()).build();
        return chain.proceed(httpRequest);
    }

    /**
     * Lets the request run, then compares the response's x-shop-id header with 35690. A missing
     * header is ignored; any other value is logged to Crashlytics as a non-fatal exception naming
     * the received id and the request URL. The response is always returned unchanged.
     */
    private static Response checkShopIdHeader(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The URL is captured before proceeding so the log message names the request that produced
        // the response.
        String url = request.url().toString();
        Response response = chain.proceed(request);
        String receivedShopId = response.header("x-shop-id");
        if (receivedShopId != null && !"35690".equals(receivedShopId))
            Crashlytics.logException(new Exception("ErrorCode: 91400, Shop ID mismatch error : Expect35690but" + receivedShopId + ", " + "Request url: " + url));
        return response;
    }

    /**
     * Each call returns a new refresher. refresh() re-reads the cookie from SessionCookieHelper into the
     * shared cookie field.
     */
    public SessionRefresher getSessionRefresher() {
        // The anonymous refresher captures this instance, so refresh writes the cookie field that
        // this instance's CookieInterceptor reads.
        return new SessionRefresher() {
            @Override
            public void refresh() {
                cookie = SessionCookieHelper.getCookie(application);
            }
        };
    }

    private ConfigProvider configProvider = null;

    @Override
    public ConfigProvider getConfigProvider() {
        // Created on first call and reused afterwards.
        if (configProvider == null)
            configProvider = new DeepLinkResolver();
        return configProvider;
    }

    /**
     * BeaconManager keeps one manager per application; this only fetches it for the static
     * application.
     */
    public static BeaconManager getBeaconManager() {
        return BeaconManager.getInstanceForApplication(application);
    }

    /**
     * Goes through appInterface, so it fails with NullPointerException if no TorlaNixApplication
     * has been constructed.
     */
    public static SessionManager getSessionManager() {
        return appInterface.getSessionComponent().getSessionManager();
    }
}
