package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.data.model.php.PhpCouponUseStatus;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the shop's web API.
 */
public interface WebApiService {

    @FormUrlEncoded
    @POST("webapi/AppNotification/UpdateGCMToken")
    Flowable<ReturnCode> updateGcmToken(@Field("shopMemberGuid") String shopMemberGuid, @Field("token") String token,
                                        @Field("udid") String udid, @Field("appVersion") String appVersion);

    // coupons

    @GET("api/coupon/detail")
    Flowable<PhpCouponList> getCouponDetail(@Query("couponId") int couponId);

    @FormUrlEncoded
    @POST("api/coupon/take")
    Flowable<PhpCouponTakeStatus> takeCoupon(@Field("couponId") int couponId);

    @FormUrlEncoded
    @POST("api/coupon/use")
    Flowable<PhpCouponUseStatus> useCoupon(@Field("couponId") int couponId, @Field("lat") Double latitude,
                                          @Field("lng") Double longitude);

    @GET("api/coupon/use-status")
    Flowable<PhpCouponUseStatus> checkCouponUseStatus(@Query("userCouponId") int userCouponId);

    @GET("api/coupon/usable")
    Flowable<PhpCouponList> getCouponCoinUseableList(@Query("shopId") int shopId);
}
