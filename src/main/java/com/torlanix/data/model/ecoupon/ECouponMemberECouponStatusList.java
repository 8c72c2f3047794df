package com.torlanix.data.model.ecoupon;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in member's copies of one e-coupon (none when not taken or signed out).
 */
public class ECouponMemberECouponStatusList {

    public List<Status> List = new ArrayList<>();

    public static class Status {
        public int ECouponId;
        public long SlaveId;
        /** True when it was exchanged for points rather than taken. */
        public boolean IsExchanged;
        public boolean IsUsed;
    }
}
