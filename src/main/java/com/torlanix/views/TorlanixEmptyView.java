package com.torlanix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The "nothing here" view of a list; its text comes from the layout.
 */
public class TorlanixEmptyView extends TextView {

    public TorlanixEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }
}
