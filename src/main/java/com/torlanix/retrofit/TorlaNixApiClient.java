package com.torlanix.retrofit;

import com.apollographql.apollo.ApolloCall;
import com.apollographql.apollo.ApolloClient;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.CouponProducts;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponResponse;
import com.torlanix.data.model.ecoupon.MemberECoupon;
import com.torlanix.data.model.login.LoginReturnCode;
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
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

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

    // coupons

    /** Runs a GraphQL query; answers with the query's response. */
    public static <D extends Operation.Data, T, V extends Operation.Variables> Flowable<Response<T>> queryGraphQL(
            Query<D, T, V> query) {
        return call(Flowable.create(emitter -> apolloClient.query(query).enqueue(new ApolloCall.Callback<T>() {
            @Override
            public void onResponse(Response<T> response) {
                emitter.onNext(response);
                emitter.onComplete();
            }

            @Override
            public void onFailure(ApolloException e) {
                emitter.tryOnError(e);
            }
        }), BackpressureStrategy.BUFFER));
    }

    public static Flowable<PhpCouponList> getCouponDetail(int couponId) {
        return call(webApiService.getCouponDetail(couponId));
    }

    public static Flowable<PhpCouponTakeStatus> takeCoupon(int couponId) {
        return call(webApiService.takeCoupon(couponId));
    }

    public static Flowable<PhpCouponUseStatus> useCoupon(int couponId, Double latitude, Double longitude) {
        return call(webApiService.useCoupon(couponId, latitude, longitude));
    }

    public static Flowable<PhpCouponUseStatus> checkCouponUseStatus(int userCouponId) {
        return call(webApiService.checkCouponUseStatus(userCouponId));
    }

    public static Flowable<PhpCouponList> getCouponCoinUseableList(int shopId) {
        return call(webApiService.getCouponCoinUseableList(shopId));
    }

    public static Flowable<ECouponResponse<ECouponDetail>> getECouponDetail(int couponId, long slaveId) {
        return call(eCouponService.getDetail(couponId, slaveId));
    }

    public static Flowable<ECouponResponse<ECouponMemberECouponStatusList>> getECouponMemberStatus(int couponId,
                                                                                                 long slaveId) {
        return call(eCouponService.getMemberStatus(couponId, slaveId));
    }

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
        return call(eCouponService.getMemberList(type));
    }

    public static Flowable<ECouponResponse<VIPMemberDisplaySettingsData>> getVipMemberDisplaySettings() {
        return call(eCouponService.getDisplaySettings());
    }

    public static Flowable<ECouponResponse<CouponProducts>> getCouponProducts(long couponId, int categoryId) {
        return call(eCouponService.getProducts(couponId, categoryId));
    }
}
