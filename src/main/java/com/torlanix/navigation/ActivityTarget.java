/*
 * A navigation target that starts a given Activity. It copies the extras into the Intent when
 * there are any and passes the Intent to the inherited start.
 */
package com.torlanix.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.base.router.target.ResolvedTarget;

/**
 * Opens an Activity with extras.
 */
public class ActivityTarget extends ResolvedTarget {

    public Class<?> activityClass;
    public Bundle extras;

    /**
     * Leaves activityClass and extras null; activityClass must be set before navigate is called.
     */
    public ActivityTarget() {
    }

    public ActivityTarget(Class<?> activityClass, Bundle extras) {
        this.activityClass = activityClass;
        this.extras = extras;
    }

    @Override
    public void navigate(Context context) {
        Intent intent = new Intent(context, activityClass);
        // Null extras are skipped, and the Intent then carries none.
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }
}
