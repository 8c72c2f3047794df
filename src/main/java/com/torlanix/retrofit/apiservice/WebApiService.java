package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.apiresponse.ReturnCode;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the shop's web API.
 */
public interface WebApiService {

    @FormUrlEncoded
    @POST("webapi/AppNotification/UpdateGCMToken")
    Flowable<ReturnCode> updateGcmToken(@Field("shopMemberGuid") String shopMemberGuid, @Field("token") String token,
                                        @Field("udid") String udid, @Field("appVersion") String appVersion);
}
