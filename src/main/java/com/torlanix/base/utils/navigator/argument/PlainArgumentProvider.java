/*
 * Wraps a navigation argument Bundle unchanged; the Builder holds a fresh, empty Bundle and no
 * setters.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class PlainArgumentProvider {
    public Bundle args;

    public PlainArgumentProvider(Bundle args) {
        this.args = args;
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();
    }
}
