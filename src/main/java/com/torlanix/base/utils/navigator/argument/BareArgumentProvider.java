/*
 * Wraps a navigation argument Bundle and offers a Builder that holds a new, empty Bundle with no
 * setters.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class BareArgumentProvider {
    public Bundle args;

    public BareArgumentProvider(Bundle args) {
        this.args = args;
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();
    }
}
