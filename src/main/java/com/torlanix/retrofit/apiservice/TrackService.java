package com.torlanix.retrofit.apiservice;

/**
 * Retrofit service of the tracking server (articles).
 */
public interface TrackService {
}
