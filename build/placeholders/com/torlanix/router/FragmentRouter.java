// BUILD PLACEHOLDER (owned by issue4): replaced when the real class lands; not app code.
package com.torlanix.router;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class FragmentRouter {

    private final Class<? extends Fragment> type;
    private Bundle arguments;

    private FragmentRouter(Class<? extends Fragment> type) {
        this.type = type;
    }

    public static FragmentRouter of(Class<? extends Fragment> type) {
        return new FragmentRouter(type);
    }

    public FragmentRouter withArguments(Bundle arguments) {
        this.arguments = arguments;
        return this;
    }

    /** Shows the fragment in the activity's content frame, on the back stack. */
    public void start(FragmentActivity activity) {
        Fragment fragment = Fragment.instantiate(activity, type.getName(), arguments);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(com.torlanix.R.id.content_frame, fragment).addToBackStack(null).commit();
    }
}
