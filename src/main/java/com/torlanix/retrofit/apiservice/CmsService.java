/*
 * Declares the two CMS reads, both GET calls against the Retrofit base URL: a page looked up by
 * shop, type and id, and the main page theme by shop and page.
 */
package com.torlanix.retrofit.apiservice;

import com.torlanix.data.model.cms.CmsPageReturnCode;
import com.torlanix.data.model.cms.CmsTheme;

import io.reactivex.Flowable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service of the CMS pages.
 */
public interface CmsService {
    // cms-member
    @GET("cms/v1/pages")
    Flowable<CmsPageReturnCode> getCmsPage(@Query("shopId") int shopId, @Query("type") String type, @Query("id") String id);

    @GET("cms/v1/themes")
    Flowable<CmsTheme> getMainPageTheme(@Query("shopId") int shopId, @Query("page") String page);
}
