/*
 * Creates a detail presenter for the dependency graph. Each get call reads the view, service,
 * coupon id, slave id and source from their providers at that moment and builds a new presenter
 * with its own new disposable container. So presenters made by separate get calls never share a
 * container, and clearing one does not affect the others.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.service.CouponManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CouponDetailPresenterFactory implements Factory<CouponDetailPresenter> {

    private final CouponDetailModule module;
    private final Provider<CouponDetailView> viewProvider;
    private final Provider<CouponManager> serviceProvider;
    private final Provider<Integer> idProvider;
    private final Provider<Long> slaveIdProvider;
    private final Provider<String> fromProvider;

    public CouponDetailPresenterFactory(CouponDetailModule module,
            Provider<CouponDetailView> viewProvider, Provider<CouponManager> serviceProvider,
            Provider<Integer> idProvider, Provider<Long> slaveIdProvider, Provider<String> fromProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.serviceProvider = serviceProvider;
        this.idProvider = idProvider;
        this.slaveIdProvider = slaveIdProvider;
        this.fromProvider = fromProvider;
    }

    @Override
    public final CouponDetailPresenter get() {
        // A newly created object is never null, so this check always passes and only keeps the
        // factory contract.
        return Preconditions.checkNotNull(
                new CouponDetailPresenter(viewProvider.get(), new CompositeDisposableHelper(),
                        serviceProvider.get(), idProvider.get(), slaveIdProvider.get(), fromProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
