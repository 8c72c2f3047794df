/*
 * Drives the coupon detail screen. loadCoupon shows loading, then requests the coupon detail, the
 * member's status for it and the member's points together. It builds a Coupon from the three
 * results and hands it to the view, or maps the failure to an empty, message or generic error
 * state. exchangeCoupon sends an exchange request and reports success or error through a callback.
 * Every subscription goes into one disposable container, which dispose clears.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponManager;
import com.torlanix.module.coupon.service.ExchangeCouponException;
import com.torlanix.module.coupon.service.GetCouponDetailException;
import com.torlanix.module.coupon.ui.point.exchange.PointExchangeCallback;

import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.Date;

/**
 * On {@link CouponDetailFragment} is active, call {@link #loadCoupon()} to get {@link Coupon}.
 * Call {@link #exchangeCoupon(Coupon)} to exchange a {@link Coupon}.
 *
 * @see CouponDetailFragment
 * @see CouponDetailView
 */
public final class CouponDetailPresenter implements CouponDetailContract.Presenter {

    private final CompositeDisposableHelper disposables;

    private final int couponId;
    private final long slaveId;
    final CouponDetailContract.View view;
    final CouponManager service;
    final String from;

    /**
     * Holds the latest successful load; getMemberPoints reads it, so it needs a completed
     * loadCoupon first.
     */
    DetailData result;

    public CouponDetailPresenter(CouponDetailContract.View view, CompositeDisposableHelper disposables, CouponManager service,
                                 int couponId, long slaveId, String from) {
        this.view = view;
        this.disposables = disposables;
        this.service = service;
        this.couponId = couponId;
        this.slaveId = slaveId;
        this.from = from;
    }

    @Override
    public final void loadCoupon() {
        view.showLoading();

        final Single<ECouponDetail> couponDetail = service.getCouponDetail(couponId, slaveId);
        final Single<ECouponMemberECouponStatusList> memberStatusList =
                service.getCouponMemberStatus(couponId, slaveId);
        // Points are requested for the shop id in the app-wide config, not for the coupon id.
        final Single<Double> memberPoints = service.getMemberPoints(AppConfig.getInstance().getShopId());

        // zip emits only when all three requests succeed. If any fails, onError receives that
        // failure and the other results are dropped. The subscription is kept in disposables so it
        // can be disposed along with the others.
        disposables.add(
                Single.zip(couponDetail, memberStatusList, memberPoints, this::combineDetail)
                        .subscribeWith(new DisposableSingleObserver<DetailData>() {
                            @Override
                            public void onSuccess(DetailData detailData) {
                                result = detailData;
                                // Combines the detail and the status list with the current time
                                // and the source into the Coupon the view shows.
                                Coupon coupon = CouponDetailPresenter.this.service.createCoupon(result.detail, result.list, new Date(), from);

                                view.showCoupon(coupon);

                                if (!CouponManager.isExpired(coupon.status) && !CouponManager.isUsed(coupon.status) && !CouponManager.isReserved(coupon.status)) {
                                    "arg_from_shopping_cart".equals(from);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // EMPTY shows the empty state and stops here. MESSAGE shows its
                                // message and then also reaches the generic error below, as does
                                // any other exception.
                                if (throwable instanceof GetCouponDetailException) {
                                    GetCouponDetailException exception = (GetCouponDetailException) throwable;
                                    if (exception.type == GetCouponDetailException.Type.EMPTY) {
                                        view.showEmptyState();
                                        return;
                                    } else if (exception.type == GetCouponDetailException.Type.MESSAGE) {
                                        view.showErrorMessage(exception.message);
                                    }
                                }

                                view.showGenericError();
                            }
                        })
        );
    }

    /**
     * Only packs the three zipped results into one holder so zip can pass them to onSuccess.
     */
    private DetailData combineDetail(final ECouponDetail detail,
                                     final ECouponMemberECouponStatusList list,
                                     final Double memberPoints) throws Exception {
        return new DetailData(detail, list, memberPoints);
    }

    /**
     * Disposes the load and exchange calls still running; the screen calls it when its view goes.
     */
    public final void dispose() {
        disposables.clear();
    }

    @Override
    public final Double getMemberPoints() {
        // Would throw a NullPointerException if called before a successful load, because result is
        // still null then.
        return this.result.memberPoints;
    }

    @Override
    public final void exchangeCoupon(Coupon coupon) {
        view.showLoading();

        // Only the coupon's id is sent; the full coupon object is kept for the success callback.
        final int id = coupon.id;

        // Success shows the exchanged coupon; an ExchangeCouponException shows its own message,
        // and any other error shows the generic error. Both paths end by hiding the loading
        // indicator.
        final PointExchangeCallback callback = new PointExchangeCallback() {
            @Override
            public void onSuccess() {
                view.showExchangedCoupon(coupon);
                view.hideLoading();
            }

            @Override
            public void onError(Throwable throwable) {
                if (throwable instanceof ExchangeCouponException) {
                    ExchangeCouponException exception = (ExchangeCouponException) throwable;
                    view.showExchangeError(exception.getMessage());
                } else {
                    view.showGenericError();
                }

                view.hideLoading();
            }
        };

        // Completion and error are forwarded to the callback above, so both outcomes are handled
        // in one place.
        disposables.add(service.exchangeCoupon(id)
                .subscribeWith(new DisposableCompletableObserver() {
                    @Override
                    public void onComplete() {
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        callback.onError(throwable);
                    }
                }));
    }

    /**
     * Combine the result returned from {@link #loadCoupon()} service into {@link DetailData}.
     */
    final class DetailData {
        ECouponDetail detail;
        ECouponMemberECouponStatusList list;
        Double memberPoints;

        public DetailData(ECouponDetail detail, ECouponMemberECouponStatusList list, Double memberPoints) {
            this.detail = detail;
            this.list = list;
            this.memberPoints = memberPoints;
        }
    }
}
