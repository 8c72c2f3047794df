/*
 * A static facade over the app's Retrofit services and two Apollo clients. init must run first and
 * fills the static service fields. Each public method then passes its arguments to one service
 * method and wraps the resulting Flowable. REST calls go through call, which subscribes on the I/O
 * scheduler and delivers on the main thread. GraphQL calls go through the private query, which
 * turns Apollo's callback into a one-item Flowable. Some methods also convert the answer before it
 * reaches the main thread, by reading a body as a string or parsing its Data member.
 */
package com.torlanix.retrofit;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.cms.CmsPageReturnCode;
import com.torlanix.data.model.cms.CmsTheme;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode;
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.memberzone.v2.model.MemberZoneReturnCode;
import com.torlanix.data.model.ecoupon.CouponProducts;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponResponse;
import com.torlanix.data.model.ecoupon.MemberECoupon;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.data.model.php.PhpCouponUseStatus;
import com.torlanix.retrofit.apiservice.Api2Service;
import com.torlanix.retrofit.apiservice.AppCdnService;
import com.torlanix.retrofit.apiservice.CdnService;
import com.torlanix.retrofit.apiservice.CmsService;
import com.torlanix.retrofit.apiservice.DynamicApiService;
import com.torlanix.retrofit.apiservice.ECouponService;
import com.torlanix.retrofit.apiservice.LoginApiService;
import com.torlanix.retrofit.apiservice.TrackService;
import com.torlanix.retrofit.apiservice.WebApiService;

import io.reactivex.BackpressureStrategy;
import java.util.List;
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

    /**
     * Each service field is written only by init and read by the wrappers below. Before init they
     * are null, and calling a wrapper then throws NullPointerException.
     */
    private static WebApiService webApiService;
    private static Api2Service api2Service;
    private static ECouponService eCouponService;
    private static TrackService trackService;
    private static CdnService cdnService;
    private static LoginApiService loginApiService;
    private static CmsService cmsService;
    private static DynamicApiService dynamicApiService;
    private static AppCdnService appCdnService;
    /**
     * apolloClient serves query and queryGraphQL; bffApolloClient serves only queryCdn.
     */
    private static ApolloClient apolloClient;
    private static ApolloClient bffApolloClient;

    private TorlaNixApiClient() {
    }

    /**
     * Replaces every service at once. If called again, later wrappers use the new instances, while
     * Flowables already built keep the old ones.
     */
    public static void init(WebApiService webApi, Api2Service api2, ECouponService eCoupon, TrackService track,
                            CdnService cdn, LoginApiService login, CmsService cms, DynamicApiService dynamicApi,
                            AppCdnService appCdn, ApolloClient apollo, ApolloClient bffApollo) {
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
        bffApolloClient = bffApollo;
    }

    private static <T> Flowable<T> call(Flowable<T> flowable) {
        // subscribeOn moves the subscription onto the I/O scheduler, and with it the request and
        // any map placed before call. observeOn then delivers results and errors on the Android
        // main thread.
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

    // app-core
    /** Runs a GraphQL query on the shop's GraphQL host; answers with Apollo's Response on the main thread. */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> query(
            Query<D, T, V> query) {
        // Uses the main GraphQL client; queryGraphQL makes the same call.
        return query(apolloClient, query);
    }

    private static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> query(
            ApolloClient client, Query<D, T, V> query) {
        // Flowable.create makes a new Apollo call for each subscription, so subscribing again
        // sends the query again.
        return Flowable.<Response<T>>create(emitter -> {
            ApolloCall<T> call = client.query(query);
            // Disposing the subscription cancels the Apollo call that is still in flight.
            emitter.setCancellable(call::cancel);
            // enqueue already runs the call asynchronously inside Apollo, so no subscribeOn is
            // added; observeOn still moves delivery to the main thread.
            call.enqueue(new ApolloCall.Callback<T>() {
                @Override
                public void onResponse(Response<T> response) {
                    // A response is emitted as one item, followed by completion, even when it
                    // carries GraphQL errors.
                    emitter.onNext(response);
                    emitter.onComplete();
                }

                @Override
                public void onFailure(ApolloException e) {
                    // tryOnError drops the error when the subscriber is already gone, instead of
                    // passing it to RxJava's global error handler.
                    emitter.tryOnError(e);
                }
            });
        }, BackpressureStrategy.LATEST).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A second name for query on the main GraphQL client.
     */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryGraphQL(
            Query<D, T, V> query) {
        return query(query);
    }

    // promotion
    /** A promotion-engine promotion with its rules and sale pages. */
    public static Flowable<PromotionEngineDetail> getPromotionEngineDetail(int promotionId) {
        return call(webApiService.getPromotionEngineDetail(promotionId));
    }

    /** Calculates a basket (the JSON of a BasketCalculateRequest) under the promotions. */
    public static Flowable<PromotionEngineCalculateReturnCode> getPromotionsByIds(List<Integer> promotionIds, String basketJson) {
        // basketJson is sent unchanged as a UTF-8 JSON request body; the promotion ids go
        // alongside as a separate argument.
        return call(webApiService.getPromotionsByIds(promotionIds,
                RequestBody.create(MediaType.get("application/json; charset=utf-8"), basketJson)));
    }

    // cms-member

    /** A CMS page: the home page (type MainPage) or a custom or hidden page by id. */
    public static Flowable<CmsPageReturnCode> getCmsPage(int shopId, String type, String id) {
        return call(cmsService.getCmsPage(shopId, type, id));
    }

    /** The CMS theme of a page of the shop ("index": the home page). */
    public static Flowable<CmsTheme> getMainPageTheme(int shopId, String page) {
        return call(cmsService.getMainPageTheme(shopId, page));
    }

    /** The signed-in member's zone. */
    public static Flowable<MemberZoneReturnCode> getMemberZoneData() {
        return call(webApiService.getMemberZoneData());
    }

    /** The promotions of a CRM member card's level. */
    public static Flowable<PromotionDiscount> getMemberLevelPromotions(int crmMemberCardId) {
        return call(webApiService.getMemberLevelPromotions(crmMemberCardId));
    }

    /** A GraphQL query of the shop's CDN-cached BFF. */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryCdn(Query<D, T, V> query) {
        // Uses the BFF client, which is built on the "bff/graphql" path.
        return query(bffApolloClient, query);
    }

    // cart
    /** The member's (or guest's) cart as the raw JSON of the shop's answer. */
    public static Flowable<String> getGetShoppingCartV4FormatApi(int shopId, String appVersion) {
        // The body is read into a String inside map, placed before call, so the read runs on the
        // I/O thread. string() reads the whole body and closes it.
        return call(webApiService.getShoppingCartV4(shopId, appVersion).map(ResponseBody::string));
    }

    /** Recalculates the cart data sent (the cached cart's Data) and answers the cart's raw JSON. */
    public static Flowable<String> calculateShoppingCart(String cartData) {
        // cartData is sent unchanged as a UTF-8 JSON body. As with the cart fetch, the answer is
        // read as a string on the I/O thread.
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), cartData);
        return call(webApiService.calculateShoppingCartV4(body).map(ResponseBody::string));
    }

    public static Flowable<ReturnCode> updateShoppingCartItemQty(int shopId, int salePageId, int skuId,
                                                                 int salePageGroupSeq, int qty) {
        // The cart line is picked by sale page, SKU and group sequence; qty is passed through
        // unchanged.
        return call(webApiService.updateShoppingCartItemQty(shopId, salePageId, skuId, salePageGroupSeq, qty));
    }

    public static Flowable<ReturnCode> deleteShoppingCartItem(int shopId, int salePageId, int skuId,
                                                              int salePageGroupSeq) {
        return call(webApiService.deleteShoppingCartItem(shopId, salePageId, skuId, salePageGroupSeq));
    }

    public static Flowable<ReturnCode> addShoppingCartItem(int shopId, int salePageId, int skuId, int qty) {
        // BuyExtraController.add calls this with qty 1.
        return call(webApiService.addShoppingCartItem(shopId, salePageId, skuId, qty));
    }

    /** The sale pages offered to add to the cart, in one list. */
    public static Flowable<SalePageGroupList> getPurchaseExtraSalePages(int shopId) {
        // Only the Data member of the answer is parsed into SalePageGroupList with the shared
        // Gson; the answer's other members are dropped. Parsing runs on the I/O thread because map
        // comes before call.
        return call(webApiService.getPurchaseExtraSalePages(shopId)
                .map(answer -> JsonHelper.gson.fromJson(answer.get("Data"), SalePageGroupList.class)));
    }

    public static Flowable<ReturnCode> addFavorite(int salePageId, int shopId) {
        return call(webApiService.addFavorite(salePageId, shopId));
    }

    /** The member's favourite sale page ids, as the shop's answer with the ids in Data. */
    public static Flowable<JsonObject> getTraceList(int shopId) {
        // Passed through raw, so callers read the ids out of Data themselves.
        return call(webApiService.getTraceList(shopId));
    }

    // coupons
    public static Flowable<PhpCouponList> getCouponDetail(int couponId) {
        return call(webApiService.getCouponDetail(couponId));
    }

    public static Flowable<PhpCouponTakeStatus> takeCoupon(int couponId) {
        return call(webApiService.takeCoupon(couponId));
    }

    public static Flowable<PhpCouponUseStatus> useCoupon(int couponId, Double latitude, Double longitude) {
        // Latitude and longitude are boxed Doubles and go to the service unchanged, including
        // null.
        return call(webApiService.useCoupon(couponId, latitude, longitude));
    }

    public static Flowable<PhpCouponUseStatus> checkCouponUseStatus(int userCouponId) {
        return call(webApiService.checkCouponUseStatus(userCouponId));
    }

    public static Flowable<PhpCouponList> getCouponCoinUseableList(int shopId) {
        return call(webApiService.getCouponCoinUseableList(shopId));
    }

    public static Flowable<ECouponResponse<ECouponDetail>> getECouponDetail(int couponId, long slaveId) {
        // slaveId is a long here, while couponId stays an int.
        return call(eCouponService.getDetail(couponId, slaveId));
    }

    public static Flowable<ECouponResponse<ECouponMemberECouponStatusList>> getECouponMemberStatus(int couponId,
                                                                                                 long slaveId) {
        return call(eCouponService.getMemberStatus(couponId, slaveId));
    }

    /**
     * The point balance arrives as a Double inside ECouponResponse.
     */
    public static Flowable<ECouponResponse<Double>> getMemberPoint(int shopId) {
        return call(eCouponService.getMemberPoint(shopId));
    }

    public static Flowable<ECouponResponse<Object>> exchangeECoupon(int couponId) {
        return call(eCouponService.exchange(couponId));
    }

    public static Flowable<ECouponResponse<List<MemberECoupon>>> getECouponList(int shopId) {
        return call(eCouponService.getList(shopId));
    }

    public static Flowable<ECouponResponse<List<MemberECoupon>>> getMyECoupons(String type) {
        // type is passed to the member list call unchanged.
        return call(eCouponService.getMemberList(type));
    }

    public static Flowable<ECouponResponse<VIPMemberDisplaySettingsData>> getVipMemberDisplaySettings() {
        return call(eCouponService.getDisplaySettings());
    }

    public static Flowable<ECouponResponse<CouponProducts>> getCouponProducts(long couponId, int categoryId) {
        // couponId is a long here, unlike the int coupon ids of the other e-coupon calls.
        return call(eCouponService.getProducts(couponId, categoryId));
    }
}
