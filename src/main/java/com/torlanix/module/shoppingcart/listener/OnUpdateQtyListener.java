package com.torlanix.module.shoppingcart.listener;

import com.torlanix.data.model.apiresponse.ReturnCode;

/**
 * Told of the shop's answer to a quantity change, or that the call failed.
 */
public interface OnUpdateQtyListener {

    void onSuccess(ReturnCode returnCode);

    void onFailed();
}
