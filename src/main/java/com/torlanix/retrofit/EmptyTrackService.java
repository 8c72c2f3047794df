package com.torlanix.retrofit;

import com.torlanix.retrofit.apiservice.TrackService;

/**
 * Stands for the tracking service when the shop has no article module.
 */
public class EmptyTrackService implements TrackService {
}
