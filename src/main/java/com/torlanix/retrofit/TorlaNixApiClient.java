package com.torlanix.retrofit;

import com.apollographql.apollo.ApolloClient;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import com.google.gson.JsonObject;
import com.torlanix.data.JsonHelper;
import com.torlanix.data.model.shoppingcart.v4.SalePageGroupList;

import io.reactivex.Flowable;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The app's calls to the shop's servers. Each call runs on an I/O thread and answers on the main
 * thread.
 */
public final class TorlaNixApiClient {

    private static WebApiService webApiService;
    private static Api2Service api2Service;
    private static ECouponService eCouponService;
    private static TrackService trackService;
    private static CdnService cdnService;
    private static LoginApiService loginApiService;
    private static CmsService cmsService;
    private static DynamicApiService dynamicApiService;
    private static AppCdnService appCdnService;
    private static ApolloClient apolloClient;
    private static ApolloClient copyApolloClient;

    private TorlaNixApiClient() {
    }

    public static void init(WebApiService webApi, Api2Service api2, ECouponService eCoupon, TrackService track,
                            CdnService cdn, LoginApiService login, CmsService cms, DynamicApiService dynamicApi,
                            AppCdnService appCdn, ApolloClient apollo, ApolloClient copyApollo) {
        webApiService = webApi;
        api2Service = api2;
        eCouponService = eCoupon;
        trackService = track;
        cdnService = cdn;
        loginApiService = login;
        cmsService = cms;
        dynamicApiService = dynamicApi;
        appCdnService = appCdn;
        apolloClient = apollo;
        copyApolloClient = copyApollo;
    }

    private static <T> Flowable<T> call(Flowable<T> flowable) {
        return flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Flowable<ReturnCode> updateGcmToken(String shopMemberGuid, String token, String udid,
                                                      String appVersion) {
        return call(webApiService.updateGcmToken(shopMemberGuid, token, udid, appVersion));
    }

    /** Signs in through the login client, whose answer's auth cookie is stored. */
    public static Flowable<LoginReturnCode> login(String account, String password) {
        return call(loginApiService.login(account, password));
    }

    // cart
    /** The member's (or guest's) cart as the raw JSON of the shop's answer. */
    public static Flowable<String> getGetShoppingCartV4FormatApi(int shopId, String appVersion) {
        return call(webApiService.getShoppingCartV4(shopId, appVersion).map(ResponseBody::string));
    }

    /** Recalculates the cart data sent (the cached cart's Data) and answers the cart's raw JSON. */
    public static Flowable<String> calculateShoppingCart(String cartData) {
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), cartData);
        return call(webApiService.calculateShoppingCartV4(body).map(ResponseBody::string));
    }

    public static Flowable<ReturnCode> updateShoppingCartItemQty(int shopId, int salePageId, int skuId,
                                                                 int salePageGroupSeq, int qty) {
        return call(webApiService.updateShoppingCartItemQty(shopId, salePageId, skuId, salePageGroupSeq, qty));
    }

    public static Flowable<ReturnCode> deleteShoppingCartItem(int shopId, int salePageId, int skuId,
                                                              int salePageGroupSeq) {
        return call(webApiService.deleteShoppingCartItem(shopId, salePageId, skuId, salePageGroupSeq));
    }

    public static Flowable<ReturnCode> addShoppingCartItem(int shopId, int salePageId, int skuId, int qty) {
        return call(webApiService.addShoppingCartItem(shopId, salePageId, skuId, qty));
    }

    /** The sale pages offered to add to the cart, in one list. */
    public static Flowable<SalePageGroupList> getPurchaseExtraSalePages(int shopId) {
        return call(webApiService.getPurchaseExtraSalePages(shopId)
                .map(answer -> JsonHelper.gson.fromJson(answer.get("Data"), SalePageGroupList.class)));
    }

    public static Flowable<ReturnCode> addFavorite(int salePageId, int shopId) {
        return call(webApiService.addFavorite(salePageId, shopId));
    }

    /** The member's favourite sale page ids, as the shop's answer with the ids in Data. */
    public static Flowable<JsonObject> getTraceList(int shopId) {
        return call(webApiService.getTraceList(shopId));
    }
}
