package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.login.LoginReturnCode;

import io.reactivex.Flowable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit service of the sign-in; its client stores the auth cookie of the answer.
 */
public interface LoginApiService {

    @FormUrlEncoded
    @POST("api/login")
    Flowable<LoginReturnCode> login(@Field("account") String account, @Field("password") String password);
}
