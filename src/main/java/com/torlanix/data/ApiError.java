package com.torlanix.data;

/**
 * Return codes of the shop's API; API0001 is success.
 */
public enum ApiError {
    API0001
}
