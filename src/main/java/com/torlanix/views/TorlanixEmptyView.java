/*
 * Builds a vertical stack of title, subtitle and button in code, taking the title from the
 * layout's android:text attribute. The whole view starts hidden and is toggled by show and hide;
 * the button stays hidden until a background is set for it.
 */
package com.torlanix.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.R;

/**
 * What a list shows when it is empty: a title, a subtitle and an optional button.
 */
public class TorlanixEmptyView extends LinearLayout {

    private final TextView title;
    private final TextView subTitle;
    private final Button button;

    public TorlanixEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The 96 top padding is in raw pixels, not dp.
        setPadding(0, 96, 0, 0);
        title = new TextView(context);
        title.setTextSize(18);
        subTitle = new TextView(context);
        button = new Button(context);
        button.setText(R.string.empty_view_button);
        button.setVisibility(GONE);
        // Reads android:text from the XML attributes; without it getText returns null and the
        // title stays empty, and recycle has to follow the read.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        title.setText(a.getText(0));
        a.recycle();
        addView(title);
        addView(subTitle);
        addView(button);
        setVisibility(GONE);
    }

    public void setTitle(int titleRes) {
        title.setText(titleRes);
    }

    public void setSubTitle(int subTitleRes) {
        subTitle.setText(subTitleRes);
    }

    /**
     * Setting a background is what shows the button; a listener alone leaves it hidden, and
     * hideEmptyButton hides it again.
     */
    public void setEmptyBtnBackground(int drawableRes) {
        button.setBackgroundResource(drawableRes);
        button.setVisibility(VISIBLE);
    }

    public void setOnEmptyBtnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void hideEmptyButton() {
        button.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
