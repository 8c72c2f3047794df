package com.torlanix.retrofit.apiservice;

/**
 * Retrofit service of the shop's CDN files.
 */
public interface CdnService {
}
