package com.torlanix.base.facebook;

/**
 * Retrofit service of the shop's Facebook page calls (none are made by this app's screens yet).
 */
public interface FacebookApiService {
}
