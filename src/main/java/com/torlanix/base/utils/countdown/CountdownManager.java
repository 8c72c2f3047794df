package com.torlanix.base.utils.countdown;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Ticks its listeners once a second on the main thread while any is registered; listeners are
 * held weakly, so a view that is gone stops being ticked.
 */
public class CountdownManager {

    private final List<WeakReference<CountdownListener>> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;

    public void addListener(WeakReference<CountdownListener> listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void removeListener(WeakReference<CountdownListener> listener) {
        listeners.remove(listener);
    }

    private void tick() {
        long now = System.currentTimeMillis();
        for (WeakReference<CountdownListener> reference : new ArrayList<>(listeners)) {
            CountdownListener listener = reference.get();
            if (listener == null) {
                listeners.remove(reference);
            } else {
                listener.updateCountdown(now);
            }
        }
        if (!listeners.isEmpty()) {
            handler.postDelayed(tick, 1000);
        }
    }
}
