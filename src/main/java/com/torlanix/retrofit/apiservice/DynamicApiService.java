package com.torlanix.retrofit.apiservice;

/**
 * Retrofit service of calls to full URLs given at run time.
 */
public interface DynamicApiService {
}
