package com.torlanix.retrofit.apiservice;

/**
 * Retrofit service of the shop's API v2 (stores, location members).
 */
public interface Api2Service {
}
