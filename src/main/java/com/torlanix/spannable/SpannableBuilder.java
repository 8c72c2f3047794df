/*
 * Wraps a TextSegment and turns its text into a SpannableString that is bold from its first
 * character to its last.
 */
package com.torlanix.spannable;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Builds the styled (bold) text of a segment.
 */
public class SpannableBuilder {

    private final TextSegment segment;

    public SpannableBuilder(TextSegment segment) {
        this.segment = segment;
    }

    public CharSequence build() {
        // A null text becomes empty, so the span covers 0 to 0 instead of failing on length().
        String text = segment.text == null ? "" : segment.text;
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }
}
