package com.torlanix.module.coupon.ui;

/**
 * A view of the coupon screens, driven by its presenter.
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
