package com.torlanix.retrofit.apiservice;

/**
 * Retrofit service of the CMS pages.
 */
public interface CmsService {
}
