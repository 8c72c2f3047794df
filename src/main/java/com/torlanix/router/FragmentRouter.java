/*
 * Collects a fragment class and an optional argument Bundle, then hands both to ClassTarget to
 * navigate from an activity. of fixes the class, withArguments can be chained before start, and
 * start performs the navigation.
 */
package com.torlanix.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.navigation.ClassTarget;

/**
 * Opens a fragment class with arguments in the content host screen.
 */
public final class FragmentRouter {

    private final Class<? extends Fragment> fragmentClass;
    /**
     * Stays null until withArguments is called, and is passed to ClassTarget as it is.
     */
    private Bundle arguments;

    private FragmentRouter(Class<? extends Fragment> fragmentClass) {
        this.fragmentClass = fragmentClass;
    }

    public static FragmentRouter of(Class<? extends Fragment> fragmentClass) {
        return new FragmentRouter(fragmentClass);
    }

    public FragmentRouter withArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    /** Nothing opens without an activity. */
    public void start(FragmentActivity activity) {
        if (activity != null) {
            ClassTarget.of(fragmentClass, arguments).navigate(activity);
        }
    }
}
