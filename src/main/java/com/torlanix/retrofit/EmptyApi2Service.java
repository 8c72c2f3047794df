package com.torlanix.retrofit;

import com.torlanix.retrofit.apiservice.Api2Service;

/**
 * Stands for the API v2 service when the shop has no store (LBS) module.
 */
public class EmptyApi2Service implements Api2Service {
}
