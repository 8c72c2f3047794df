package com.torlanix.spannable;

/**
 * A piece of text that SpannableBuilder styles.
 */
public class TextSegment {

    final String text;

    public TextSegment(String text) {
        this.text = text;
    }
}
