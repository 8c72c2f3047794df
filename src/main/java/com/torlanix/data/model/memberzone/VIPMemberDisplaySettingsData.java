package com.torlanix.data.model.memberzone;

/**
 * What the member zone shows; here, whether e-coupons can be exchanged for points.
 */
public class VIPMemberDisplaySettingsData {

    public boolean IsShowPointExchangeECoupon;
}
