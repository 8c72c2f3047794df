/*
 * Holds a navigation argument Bundle as given; its Builder only creates a new, empty Bundle.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class EmptyArgumentProvider {
    public Bundle args;

    public EmptyArgumentProvider(Bundle args) {
        this.args = args;
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();
    }
}
