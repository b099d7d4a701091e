package com.welmerel.buddy.utils;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * Builds styled text piece by piece: each style setter applies to the piece appended last.
 * For example new SpanUtils().append("¥").setFontSize(px).append("12").create().
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private CharSequence pending;
    private Integer foregroundColor;
    private int fontSize = -1;
    private boolean bold;

    public SpanUtils append(CharSequence text) {
        flush();
        pending = text == null ? "" : text;
        return this;
    }

    /**
     * Ends the current line; the next piece starts on a new one.
     */
    public SpanUtils appendLine() {
        flush();
        builder.append('\n');
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        foregroundColor = color;
        return this;
    }

    /**
     * @param size text size in pixels
     */
    public SpanUtils setFontSize(int size) {
        fontSize = size;
        return this;
    }

    public SpanUtils setBold() {
        bold = true;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return builder;
    }

    /**
     * Appends the last piece with its styles and resets the styles for the next one.
     */
    private void flush() {
        if (pending == null) {
            return;
        }
        int start = builder.length();
        builder.append(pending);
        int end = builder.length();
        if (end > start) {
            if (foregroundColor != null) {
                builder.setSpan(new ForegroundColorSpan(foregroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (fontSize >= 0) {
                builder.setSpan(new AbsoluteSizeSpan(fontSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (bold) {
                builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        pending = null;
        foregroundColor = null;
        fontSize = -1;
        bold = false;
    }
}
