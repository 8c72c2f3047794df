/*
 * Declares the e-coupon server's calls, each answer wrapped in ECouponResponse with the payload
 * type as its parameter, so callers unwrap one envelope for details, member statuses, points,
 * lists and products. Reads are GET calls with query parameters; the only write, exchange, is a
 * form-encoded POST.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.ecoupon.CouponProducts;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponResponse;
import com.torlanix.data.model.ecoupon.MemberECoupon;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

/**
 * Retrofit service of the e-coupon server.
 */
public interface ECouponService {

    // coupons

    @GET("api/ECoupon/GetDetail")
    Flowable<ECouponResponse<ECouponDetail>> getDetail(@Query("couponId") int couponId, @Query("slaveId") long slaveId);

    @GET("api/ECoupon/GetMemberStatus")
    Flowable<ECouponResponse<ECouponMemberECouponStatusList>> getMemberStatus(@Query("couponId") int couponId,
                                                                             @Query("slaveId") long slaveId);

    /**
     * The payload is a bare Double rather than a model object.
     */
    @GET("api/ECoupon/GetMemberPoint")
    Flowable<ECouponResponse<Double>> getMemberPoint(@Query("shopId") int shopId);

    @FormUrlEncoded
    @POST("api/ECoupon/Exchange")
    Flowable<ECouponResponse<Object>> exchange(@Field("couponId") int couponId);

    @GET("api/ECoupon/GetList")
    Flowable<ECouponResponse<List<MemberECoupon>>> getList(@Query("shopId") int shopId);

    /**
     * Unlike getList this one is keyed by a type string and takes no shop id; both answer a list
     * of MemberECoupon.
     */
    @GET("api/ECoupon/GetMemberList")
    Flowable<ECouponResponse<List<MemberECoupon>>> getMemberList(@Query("type") String type);

    @GET("api/ECoupon/GetDisplaySettings")
    Flowable<ECouponResponse<VIPMemberDisplaySettingsData>> getDisplaySettings();

    /**
     * couponId is a long here, while getDetail, getMemberStatus and exchange take an int.
     */
    @GET("api/ECoupon/GetProducts")
    Flowable<ECouponResponse<CouponProducts>> getProducts(@Query("couponId") long couponId,
                                                         @Query("categoryId") int categoryId);
}
