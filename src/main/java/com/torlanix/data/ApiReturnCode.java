package com.torlanix.data;

/**
 * Return codes of the shop's cart API; from() gives null for a code not listed.
 */
public enum ApiReturnCode {
    API0001, API5001, API5002, API5003, API5004, API5009, API5011, API5012, API5019;

    public static ApiReturnCode from(String code) {
        for (ApiReturnCode value : values()) {
            if (value.name().equals(code)) {
                return value;
            }
        }
        return null;
    }
}
