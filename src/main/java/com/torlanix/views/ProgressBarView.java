/*
 * Centres an indeterminate ProgressBar in a FrameLayout used as an overlay.
 */
package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * An overlay with a spinning progress bar in its middle.
 */
public class ProgressBarView extends FrameLayout {

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.CENTER));
        // Being clickable makes the overlay take the touches, so views beneath it get none.
        setClickable(true);
    }
}
