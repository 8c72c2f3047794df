package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode;
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail;

import java.util.List;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.memberzone.v2.model.MemberZoneReturnCode;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import okhttp3.RequestBody;
import retrofit2.http.Body;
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

    // promotion
    @GET("webapi/PromotionEngine/GetDetail")
    Flowable<PromotionEngineDetail> getPromotionEngineDetail(@Query("promotionId") int promotionId);

    @POST("webapi/PromotionEngine/Calculate")
    Flowable<PromotionEngineCalculateReturnCode> getPromotionsByIds(@Query("promotionIds") List<Integer> promotionIds,
                                                                    @Body RequestBody basket);

    // cms-member
    @GET("webapi/MemberZone/GetMemberZoneData")
    Flowable<MemberZoneReturnCode> getMemberZoneData();

    @GET("webapi/MemberZone/GetMemberLevelPromotions")
    Flowable<PromotionDiscount> getMemberLevelPromotions(@Query("crmMemberCardId") int crmMemberCardId);
}
