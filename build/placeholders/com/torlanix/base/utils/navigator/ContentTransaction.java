// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.base.utils.navigator;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class ContentTransaction {

    public Fragment fragment;
    public String tag;
    public int containerId;

    public static ContentTransaction create() {
        return new ContentTransaction();
    }

    public ContentTransaction prepare() {
        return this;
    }

    public void commit(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment).addToBackStack(tag).commit();
    }
}
