package com.torlanix.retrofit.apiservice;

/**
 * Retrofit service of the app's CDN files.
 */
public interface AppCdnService {
}
