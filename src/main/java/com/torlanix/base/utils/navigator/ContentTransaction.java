package com.torlanix.base.utils.navigator;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.activity.ContentActivity;
import com.torlanix.base.router.target.ResolvedTarget;

/**
 * Shows a fragment in a container of the current screen, or in the content host screen when the
 * current one has no such container.
 */
public class ContentTransaction extends ResolvedTarget {

    public Fragment fragment;
    public String tag;
    public int containerId;

    public static ContentTransaction create() {
        return new ContentTransaction();
    }

    public ContentTransaction prepare() {
        return this;
    }

    /** Marks the transaction ready; it takes place when the target is navigated to. */
    public ContentTransaction commit() {
        return this;
    }

    /** Replaces the container's fragment, going back to the previous one on Back. */
    public void commit(Activity activity) {
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    @Override
    public void navigate(Context context) {
        if (!clearStack && context instanceof FragmentActivity
                && ((Activity) context).findViewById(containerId) != null) {
            commit((Activity) context);
        } else {
            start(context, ContentActivity.intent(context, fragment.getClass().getName(), fragment.getArguments()));
        }
    }
}
