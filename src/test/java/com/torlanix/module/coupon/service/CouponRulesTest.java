/*
 * Pins down how CouponManager.statusOf picks a CouponStatus from a coupon's detail, the member's
 * status list, the current time and an optional point balance. The coupon helper always builds Id
 * 7, and the held helper builds a list with a single entry. Passing 7 to held makes the coupon
 * held, and any other id leaves it untaken. Each assertion changes one input relative to NOW and
 * reads back the chosen status.
 */
package com.torlanix.module.coupon.service;

import static org.junit.Assert.assertEquals;

import com.torlanix.AppTestBase;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.coupon.model.Coupon.CouponStatus;

import org.junit.Test;

/** A coupon's state from its detail and the member's copy of it. */
public class CouponRulesTest extends AppTestBase {

    /**
     * Current time for every statusOf call; windows are placed around it, e.g. ending at NOW - 1
     * or starting at NOW + 1.
     */
    private static final long NOW = 1_000_000L;

    /**
     * Gives the take window and the use window the same start and end, so one pair of numbers
     * drives both time checks.
     */
    private static ECouponDetail coupon(long start, long end, int remaining, double points) {
        ECouponDetail detail = new ECouponDetail();
        detail.Id = 7;
        detail.StartDateTime = new TorlanixDate(start);
        detail.EndDateTime = new TorlanixDate(end);
        detail.UsingStartDateTime = new TorlanixDate(start);
        detail.UsingEndDateTime = new TorlanixDate(end);
        detail.RemainingQty = remaining;
        detail.ExchangePoint = points;
        return detail;
    }

    private static ECouponMemberECouponStatusList held(int id, boolean exchanged, boolean used) {
        ECouponMemberECouponStatusList list = new ECouponMemberECouponStatusList();
        ECouponMemberECouponStatusList.Status status = new ECouponMemberECouponStatusList.Status();
        status.ECouponId = id;
        status.IsExchanged = exchanged;
        status.IsUsed = used;
        list.List.add(status);
        return list;
    }

    @Test
    public void heldCouponsGoByTheMembersCopyThenTheUseTime() {
        // A used held coupon reads USED although its window 0..10 ended long before NOW, so the
        // used flag wins over the time.
        assertEquals(CouponStatus.USED, CouponManager.statusOf(coupon(0, 10, 1, 0), held(7, false, true), NOW, null));
        assertEquals(CouponStatus.AFTER_USE_TIME, CouponManager.statusOf(coupon(0, 10, 1, 0), held(7, false, false), NOW, null));
        // Exchanged but starting after NOW gives BEFORE_USE_TIME rather than EXCHANGED, so the use
        // window is checked ahead of the exchanged flag.
        assertEquals(CouponStatus.BEFORE_USE_TIME, CouponManager.statusOf(coupon(NOW + 1, NOW + 9, 1, 0), held(7, true, false), NOW, null));
        assertEquals(CouponStatus.EXCHANGED, CouponManager.statusOf(coupon(0, NOW * 2, 1, 5), held(7, true, false), NOW, null));
        // With zero stock a held, unexchanged coupon is still COLLECTED: stock only matters for
        // coupons not yet taken.
        assertEquals(CouponStatus.COLLECTED, CouponManager.statusOf(coupon(0, NOW * 2, 0, 0), held(7, false, false), NOW, null));
    }

    @Test
    public void untakenCouponsGoByTakeTimeStockAndPrice() {
        // The list holds coupon 8 only, so coupon 7 counts as untaken and this entry's used flag
        // has no effect.
        ECouponMemberECouponStatusList other = held(8, false, true);
        assertEquals(CouponStatus.BEFORE_COLLECT_TIME, CouponManager.statusOf(coupon(NOW + 1, NOW * 2, 1, 0), other, NOW, null));
        assertEquals(CouponStatus.AFTER_COLLECT_TIME, CouponManager.statusOf(coupon(0, NOW - 1, 1, 0), other, NOW, null));
        assertEquals(CouponStatus.NO_MORE_COUPONS, CouponManager.statusOf(coupon(0, NOW * 2, 0, 0), other, NOW, null));
        assertEquals(CouponStatus.CAN_POINT_EXCHANGE, CouponManager.statusOf(coupon(0, NOW * 2, 1, 200), other, NOW, null));
        // A balance equal to the price (200 against 200) is enough and one point less is not; with
        // no balance at all the status stays CAN_POINT_EXCHANGE.
        assertEquals(CouponStatus.CAN_POINT_EXCHANGE, CouponManager.statusOf(coupon(0, NOW * 2, 1, 200), other, NOW, 200d));
        assertEquals(CouponStatus.POINT_NOT_ENOUGH, CouponManager.statusOf(coupon(0, NOW * 2, 1, 200), other, NOW, 199d));
        assertEquals(CouponStatus.AVAILABLE, CouponManager.statusOf(coupon(0, NOW * 2, 1, 0), null, NOW, null));
    }
}
