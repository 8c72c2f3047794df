/*
 * A navigation target that shows a Fragment class inside ContentActivity. The factories fix the
 * class and optional arguments. navigate builds the host's Intent from the class name and the
 * bundle and passes it to the inherited start.
 */
package com.torlanix.navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.ContentActivity;
import com.torlanix.base.router.target.ResolvedTarget;

/**
 * Opens a fragment class, with its arguments, in the content host screen.
 */
public class ClassTarget extends ResolvedTarget {

    /**
     * Final, so a target always opens the class it was made with; bundle stays public and can be
     * replaced before navigate.
     */
    public final Class<? extends Fragment> fragmentClass;
    public Bundle bundle;

    private ClassTarget(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        this.fragmentClass = fragmentClass;
        this.bundle = bundle;
    }

    public static ClassTarget of(Class<? extends Fragment> fragmentClass) {
        // No arguments are given, so the host receives a null bundle.
        return new ClassTarget(fragmentClass, null);
    }

    public static ClassTarget of(Class<? extends Fragment> fragmentClass, Bundle bundle) {
        return new ClassTarget(fragmentClass, bundle);
    }

    @Override
    public void navigate(Context context) {
        // The fragment travels as the fully qualified name from getName, together with the bundle.
        start(context, ContentActivity.intent(context, fragmentClass.getName(), bundle));
    }
}
