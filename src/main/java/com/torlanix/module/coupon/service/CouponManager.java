package com.torlanix.module.coupon.service;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.data.model.ecoupon.CouponProducts;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponResponse;
import com.torlanix.data.model.ecoupon.MemberECoupon;
import com.torlanix.data.model.memberzone.VIPMemberDisplaySettingsData;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.model.Coupon.CouponStatus;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

/**
 * The e-coupon API (details, the member's coupons and points, exchange) and the rules that give a
 * coupon its state and texts. Results arrive on the main thread.
 */
public class CouponManager {

    static final String OK = "API0001";

    public Single<ECouponDetail> getCouponDetail(int couponId, long slaveId) {
        return TorlaNixApiClient.getECouponDetail(couponId, slaveId).singleOrError().map(response -> {
            if (!OK.equals(response.ReturnCode)) {
                throw new GetCouponDetailException(GetCouponDetailException.Type.MESSAGE, response.Message);
            }
            if (response.Data == null) {
                throw new GetCouponDetailException(GetCouponDetailException.Type.EMPTY, response.Message);
            }
            return response.Data;
        });
    }

    public Single<ECouponMemberECouponStatusList> getCouponMemberStatus(int couponId, long slaveId) {
        return data(TorlaNixApiClient.getECouponMemberStatus(couponId, slaveId));
    }

    /** The member's point balance at the shop (0 when signed out). */
    public Single<Double> getMemberPoints(int shopId) {
        return data(TorlaNixApiClient.getMemberPoint(shopId));
    }

    /** Spends the member's points on the coupon; fails with the server's message. */
    public Completable exchangeCoupon(int couponId) {
        return TorlaNixApiClient.exchangeECoupon(couponId).singleOrError().flatMapCompletable(response ->
                OK.equals(response.ReturnCode) ? Completable.complete()
                        : Completable.error(new ExchangeCouponException(response.Message)));
    }

    /** The shop's e-coupons, each with its state for the member. */
    public Single<List<Coupon>> getCouponList(int shopId) {
        return coupons(TorlaNixApiClient.getECouponList(shopId));
    }

    /** The member's coupons of one type: "coupon" or "gift". */
    public Single<List<Coupon>> getMyCoupons(String type) {
        return coupons(TorlaNixApiClient.getMyECoupons(type));
    }

    /** The sale pages the coupon is used on (of one category, or all with 0) and its categories. */
    public Single<CouponProducts> getCouponProducts(long couponId, int categoryId) {
        return data(TorlaNixApiClient.getCouponProducts(couponId, categoryId));
    }

    public Single<VIPMemberDisplaySettingsData> getVipMemberDisplaySettings() {
        return data(TorlaNixApiClient.getVipMemberDisplaySettings());
    }

    private static <T> Single<T> data(Flowable<ECouponResponse<T>> call) {
        return call.singleOrError().map(response -> {
            if (!OK.equals(response.ReturnCode) || response.Data == null) {
                throw new IllegalStateException(response.Message);
            }
            return response.Data;
        });
    }

    private Single<List<Coupon>> coupons(Flowable<ECouponResponse<List<MemberECoupon>>> call) {
        return data(call).map(list -> {
            List<Coupon> coupons = new ArrayList<>();
            Date now = new Date();
            for (MemberECoupon item : list) {
                ECouponMemberECouponStatusList statuses = new ECouponMemberECouponStatusList();
                if (item.Status != null) {
                    statuses.List.add(item.Status);
                }
                coupons.add(createCoupon(item.Coupon, statuses, now, null));
            }
            return coupons;
        });
    }

    /** The coupon as shown, with its state for the member at the time now. */
    public Coupon createCoupon(ECouponDetail detail, ECouponMemberECouponStatusList list, Date now, String from) {
        return createCoupon(detail, list, now, from, null);
    }

    /** As above, with the signed-in member's points (null: not known). */
    public Coupon createCoupon(ECouponDetail detail, ECouponMemberECouponStatusList list, Date now, String from, Double points) {
        Coupon coupon = new Coupon();
        coupon.id = detail.Id;
        coupon.couponId = detail.Id;
        coupon.slaveId = detail.SlaveId;
        coupon.title = detail.Title;
        coupon.name = detail.Title;
        coupon.description = detail.Description;
        coupon.tagType = detail.TypeDef;
        coupon.tagValue = new DecimalFormat("#.##").format(detail.DiscountValue);
        coupon.tagCategory = detail.IsOffline ? "Offline" : "Online";
        coupon.ruleType = detail.TypeDef;
        coupon.ruleValue = detail.DiscountValue;
        coupon.minimumPrice = detail.MinimumPrice;
        coupon.imageUrl = detail.ImageUrl;
        coupon.giftUrl = detail.GiftUrl;
        coupon.exchangePoint = detail.ExchangePoint;
        coupon.memberLevelName = detail.MemberLevelName;
        coupon.isOnline = detail.IsOnline;
        coupon.isOffline = detail.IsOffline;
        coupon.endDateTime = detail.EndDateTime;
        coupon.endTime = detail.EndDateTime;
        coupon.usingStartDateTime = detail.UsingStartDateTime;
        coupon.usingEndDateTime = detail.UsingEndDateTime;
        coupon.status = statusOf(detail, list, now.getTime(), points);
        return coupon;
    }

    /**
     * The member's copy decides first (used, then outside its use time, then exchanged or
     * collected); an untaken coupon goes by its take time, what is left and its point price against
     * the member's points, when known.
     */
    static CouponStatus statusOf(ECouponDetail detail, ECouponMemberECouponStatusList list, long now, Double points) {
        ECouponMemberECouponStatusList.Status mine = null;
        if (list != null) {
            for (ECouponMemberECouponStatusList.Status status : list.List) {
                if (status.ECouponId == detail.Id) {
                    mine = status;
                }
            }
        }
        if (mine != null) {
            if (mine.IsUsed) {
                return CouponStatus.USED;
            } else if (detail.UsingEndDateTime != null && now > detail.UsingEndDateTime.timeLong) {
                return CouponStatus.AFTER_USE_TIME;
            } else if (detail.UsingStartDateTime != null && now < detail.UsingStartDateTime.timeLong) {
                return CouponStatus.BEFORE_USE_TIME;
            }
            return mine.IsExchanged ? CouponStatus.EXCHANGED : CouponStatus.COLLECTED;
        }
        if (detail.StartDateTime != null && now < detail.StartDateTime.timeLong) {
            return CouponStatus.BEFORE_COLLECT_TIME;
        } else if (detail.EndDateTime != null && now > detail.EndDateTime.timeLong) {
            return CouponStatus.AFTER_COLLECT_TIME;
        } else if (detail.RemainingQty <= 0) {
            return CouponStatus.NO_MORE_COUPONS;
        }
        if (detail.ExchangePoint <= 0) {
            return CouponStatus.AVAILABLE;
        }
        return points != null && points < detail.ExchangePoint ? CouponStatus.POINT_NOT_ENOUGH : CouponStatus.CAN_POINT_EXCHANGE;
    }

    public static boolean isExpired(CouponStatus status) {
        return status == CouponStatus.AFTER_USE_TIME || status == CouponStatus.AFTER_COLLECT_TIME;
    }

    public static boolean isUsed(CouponStatus status) {
        return status == CouponStatus.USED;
    }

    /** The member holds it and it is not used yet. */
    public static boolean isReserved(CouponStatus status) {
        return status == CouponStatus.COLLECTED || status == CouponStatus.EXCHANGED
                || status == CouponStatus.BEFORE_USE_TIME;
    }

    /** The tag of a coupon card: what the coupon gives. */
    public static CharSequence formatTag(Context context, String tagType, String tagValue) {
        if ("Gift".equals(tagType)) {
            return context.getString(R.string.coupon_tag_gift);
        } else if ("FreeShipping".equals(tagType)) {
            return context.getString(R.string.coupon_tag_free_shipping);
        }
        return context.getString(R.string.coupon_tag_discount, tagValue);
    }

    /** What a coupon's state means to the member, for buttons and list rows. */
    public static String getStatusText(Context context, Coupon coupon) {
        switch (coupon.status) {
            case AVAILABLE:
                return context.getString(R.string.coupon_status_available);
            case CAN_POINT_EXCHANGE:
                return context.getString(R.string.coupon_point_exchange_list_point_exchange, (int) coupon.exchangePoint);
            case COLLECTED:
            case EXCHANGED:
            case BEFORE_USE_TIME:
                return context.getString(R.string.coupon_status_collected);
            case USED:
                return context.getString(R.string.coupon_list_alreadyuse);
            case AFTER_USE_TIME:
            case AFTER_COLLECT_TIME:
                return context.getString(R.string.coupon_status_expired);
            case NO_MORE_COUPONS:
                return context.getString(R.string.all_coupon_redeemed);
            case BEFORE_COLLECT_TIME:
                return context.getString(R.string.coupon_status_not_started);
            default:
                return context.getString(R.string.coupon_status_unavailable);
        }
    }

    /** Where the coupon is used: in store or online. */
    public static CharSequence getCouponTagText(Context context, String tagType, String tagCategory) {
        return context.getString("Offline".equals(tagCategory) ? R.string.coupon_tag_offline : R.string.coupon_tag_online);
    }

    /** The tag of a ticket: what its rule gives. */
    public static CharSequence getUseTag(Context context, String ruleType, double ruleValue) {
        return formatTag(context, ruleType, new DecimalFormat("#.##").format(ruleValue));
    }

    /** The order the coupon needs. */
    public static CharSequence getRuleText(Context context, Coupon coupon) {
        return coupon.minimumPrice > 0
                ? context.getString(R.string.coupon_rule_minimum, new DecimalFormat("#,###").format(coupon.minimumPrice))
                : context.getString(R.string.coupon_rule_any_order);
    }
}
