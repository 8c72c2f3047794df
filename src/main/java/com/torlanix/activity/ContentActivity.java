/*
 * Shows a fragment without its own activity. intent() puts the fragment's class name and an
 * arguments Bundle into extras, and createFragment, called from BaseActivity.onCreate, builds that
 * class by name with those arguments.
 */
package com.torlanix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The content host: shows the fragment class named in its intent, with the arguments given.
 */
public class ContentActivity extends BaseActivity {

    public static final String EXTRA_FRAGMENT = "com.torlanix.activity.ContentActivity.fragment";
    public static final String EXTRA_ARGUMENTS = "com.torlanix.activity.ContentActivity.arguments";

    public static Intent intent(Context context, String fragmentClassName, Bundle arguments) {
        return new Intent(context, ContentActivity.class)
                .putExtra(EXTRA_FRAGMENT, fragmentClassName)
                .putExtra(EXTRA_ARGUMENTS, arguments);
    }

    @Override
    public Fragment createFragment() {
        // Fragment.instantiate needs a public no-argument constructor and throws when the named
        // class cannot be found or built.
        return Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                getIntent().getBundleExtra(EXTRA_ARGUMENTS));
    }
}
