/*
 * Keeps a navigation Bundle as passed in; the Builder only provides a new, empty Bundle.
 */
package com.torlanix.base.utils.navigator.argument;

import android.os.Bundle;

public final class StubArgumentProvider {
    public Bundle args;

    public StubArgumentProvider(Bundle args) {
        this.args = args;
    }

    public static final class Builder {
        public Bundle bundle = new Bundle();
    }
}
