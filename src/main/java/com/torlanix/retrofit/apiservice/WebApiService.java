/*
 * Declares the shop web API's Retrofit calls: push-token registration, promotion-engine detail and
 * calculation, member-zone data, the V4 shopping cart, favourites and the calls under api/coupon.
 * All paths are relative, so they resolve against the base URL of the Retrofit instance that
 * builds this service. Simple cart and favourite writes are form-encoded POSTs answered by
 * ReturnCode, while cart reads and calculation return a raw ResponseBody or a Gson JsonObject and
 * leave parsing to the caller.
 */
package com.torlanix.retrofit.apiservice;

import com.google.gson.JsonObject;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateReturnCode;
import com.torlanix.data.model.promotion.v3.PromotionEngineDetail;

import java.util.List;
import com.torlanix.data.model.promotion.discount.PromotionDiscount;
import com.torlanix.memberzone.v2.model.MemberZoneReturnCode;
import com.torlanix.data.model.php.PhpCouponList;
import com.torlanix.data.model.php.PhpCouponTakeStatus;
import com.torlanix.data.model.php.PhpCouponUseStatus;

import io.reactivex.Flowable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit service of the shop's web API.
 */
public interface WebApiService {

    /**
     * Sends shopMemberGuid, the push token, udid and the app version as form fields; Retrofit
     * leaves a null String field out of the body instead of sending it empty.
     */
    @FormUrlEncoded
    @POST("webapi/AppNotification/UpdateGCMToken")
    Flowable<ReturnCode> updateGcmToken(@Field("shopMemberGuid") String shopMemberGuid, @Field("token") String token,
                                        @Field("udid") String udid, @Field("appVersion") String appVersion);

    // promotion
    @GET("webapi/PromotionEngine/GetDetail")
    Flowable<PromotionEngineDetail> getPromotionEngineDetail(@Query("promotionId") int promotionId);

    /**
     * Retrofit repeats a List query once per element, so [3, 7] becomes
     * promotionIds=3&promotionIds=7; the basket RequestBody goes out unchanged, so its media type
     * is whatever the caller gave it.
     */
    @POST("webapi/PromotionEngine/Calculate")
    Flowable<PromotionEngineCalculateReturnCode> getPromotionsByIds(@Query("promotionIds") List<Integer> promotionIds,
                                                                    @Body RequestBody basket);

    // cms-member
    @GET("webapi/MemberZone/GetMemberZoneData")
    Flowable<MemberZoneReturnCode> getMemberZoneData();

    @GET("webapi/MemberZone/GetMemberLevelPromotions")
    Flowable<PromotionDiscount> getMemberLevelPromotions(@Query("crmMemberCardId") int crmMemberCardId);
    // cart
    @GET("webapi/ShoppingCartV4/GetShoppingCart")
    Flowable<ResponseBody> getShoppingCartV4(@Query("shopId") int shopId, @Query("appVersion") String appVersion);

    /**
     * The cart payload is a ready RequestBody and the answer an unparsed ResponseBody, which the
     * caller has to read or close to free the connection.
     */
    @POST("webapi/ShoppingCartV4/Calculate")
    Flowable<ResponseBody> calculateShoppingCartV4(@Body RequestBody cartData);

    /**
     * A cart line is named by shopId, salePageId, skuId and salePageGroupSeq together; DeleteItem
     * names it by the same four values.
     */
    @FormUrlEncoded
    @POST("webapi/ShoppingCartV4/UpdateItemQty")
    Flowable<ReturnCode> updateShoppingCartItemQty(@Field("shopId") int shopId, @Field("salePageId") int salePageId,
                                                   @Field("skuId") int skuId,
                                                   @Field("salePageGroupSeq") int salePageGroupSeq,
                                                   @Field("qty") int qty);

    @FormUrlEncoded
    @POST("webapi/ShoppingCartV4/DeleteItem")
    Flowable<ReturnCode> deleteShoppingCartItem(@Field("shopId") int shopId, @Field("salePageId") int salePageId,
                                                @Field("skuId") int skuId,
                                                @Field("salePageGroupSeq") int salePageGroupSeq);

    /**
     * AddItem takes no salePageGroupSeq, only shop, sale page, SKU and quantity.
     */
    @FormUrlEncoded
    @POST("webapi/ShoppingCartV4/AddItem")
    Flowable<ReturnCode> addShoppingCartItem(@Field("shopId") int shopId, @Field("salePageId") int salePageId,
                                             @Field("skuId") int skuId, @Field("qty") int qty);

    @GET("webapi/ShoppingCartV4/GetPurchaseExtraSalePages")
    Flowable<JsonObject> getPurchaseExtraSalePages(@Query("shopId") int shopId);

    @FormUrlEncoded
    @POST("webapi/Favorite/Add")
    Flowable<ReturnCode> addFavorite(@Field("salePageId") int salePageId, @Field("shopId") int shopId);

    /**
     * Returns the favourite list as an untyped JsonObject, so its fields are read by name by the
     * caller.
     */
    @GET("webapi/Favorite/GetList")
    Flowable<JsonObject> getTraceList(@Query("shopId") int shopId);
    // coupons

    @GET("api/coupon/detail")
    Flowable<PhpCouponList> getCouponDetail(@Query("couponId") int couponId);

    @FormUrlEncoded
    @POST("api/coupon/take")
    Flowable<PhpCouponTakeStatus> takeCoupon(@Field("couponId") int couponId);

    /**
     * lat and lng are boxed Doubles, so a null coordinate is dropped from the form rather than
     * sent.
     */
    @FormUrlEncoded
    @POST("api/coupon/use")
    Flowable<PhpCouponUseStatus> useCoupon(@Field("couponId") int couponId, @Field("lat") Double latitude,
                                          @Field("lng") Double longitude);

    /**
     * Keyed by userCouponId rather than the couponId the other coupon calls take.
     */
    @GET("api/coupon/use-status")
    Flowable<PhpCouponUseStatus> checkCouponUseStatus(@Query("userCouponId") int userCouponId);

    @GET("api/coupon/usable")
    Flowable<PhpCouponList> getCouponCoinUseableList(@Query("shopId") int shopId);
}
