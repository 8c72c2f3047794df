/*
 * Affects only the given activity's window: setBrightness reads the window's attributes, sets
 * screenBrightness and applies them back.
 */
package com.torlanix.base.device;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Sets the brightness of an activity's window (1.0 full, -1.0 the system's).
 */
public class WindowBrightnessController {

    private final Activity activity;

    public WindowBrightnessController(Activity activity) {
        this.activity = activity;
    }

    public void setBrightness(float brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness;
        // The window changes only when the edited params are passed back through setAttributes.
        activity.getWindow().setAttributes(params);
    }
}
