package com.torlanix.base.router.target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * A place in the app that a link, a layout block, a message or a button leads to.
 */
public abstract class ResolvedTarget {

    /** When set, the target replaces every screen open so far. */
    public boolean clearStack;

    public ResolvedTarget setClearStack(boolean clearStack) {
        this.clearStack = clearStack;
        return this;
    }

    /** Opens the target from the given context. */
    public abstract void navigate(Context context);

    /** Starts the intent: on a new task from a context that is no Activity, alone on it with clearStack. */
    protected void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (clearStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }
}
