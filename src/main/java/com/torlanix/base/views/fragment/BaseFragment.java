/*
 * Gives fragments title setters that write to the host activity, and one CompositeDisposable that
 * collects RxJava subscriptions and is cleared in onDestroy. The int title overloads resolve the
 * string resource and end in setActionBarTitle(String).
 */
package com.torlanix.base.views.fragment;

import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * A screen part that sets its activity's title and disposes its API calls when it is destroyed.
 */
public class BaseFragment extends Fragment {

    public final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void setTitle(int titleRes) {
        setActionBarTitle(getString(titleRes));
    }

    public void setActionBarTitle(int titleRes) {
        setTitle(titleRes);
    }

    public void setActionBarTitleResId(int titleRes) {
        setTitle(titleRes);
    }

    public void setActionBarTitle(String title) {
        // getActivity is null while the fragment is detached, and the title is then dropped.
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void addSubscription(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    public void addDisposable(Disposable disposable) {
        addSubscription(disposable);
    }

    @Override
    public void onDestroy() {
        // clear disposes every subscription held but keeps the container usable, whereas dispose
        // would also dispose anything added later. It runs before super.onDestroy.
        compositeDisposable.clear();
        super.onDestroy();
    }
}
