/*
 * Keeps the whole text in fullText and decides at measure time what to show: the whole text, the
 * whole text plus a collapse link, or the first six lines cut short with an ellipsis and an expand
 * link. setText records a new full text only when called from outside. applyText raises the
 * updating flag around its own setText, so the shortened text is never taken as the full one. A
 * ToggleSpan link flips showAll, lays the text out again at the last measured width and then
 * notifies the listener.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.welmerel.buddy.R;

/**
 * Text that is cut to six lines with a "全文" link when longer; the link expands it and a "收起"
 * link collapses it again. Setting a new text starts collapsed.
 */
public class ReadMoreTextView extends TextView {
    private static final int COLLAPSED_LINES = 6;
    private static final String ELLIPSIS = "…";
    private static final String EXPAND_TEXT = "全文";
    private static final String COLLAPSE_TEXT = " 收起";

    // No field initializers: TextView's constructor already calls setText.
    private CharSequence fullText;
    /**
     * Reset to false by every outside setText, so new text always starts collapsed.
     */
    private boolean showAll;
    /**
     * True only during applyText's own setText call, telling the override not to reset state.
     */
    private boolean updating;
    /**
     * Last width used for layout, after compound padding. 0 forces the next measure to lay out
     * again.
     */
    private int laidOutWidth;
    private OnShowAllChangeListener listener;

    public ReadMoreTextView(Context context) {
        this(context, null);
    }

    public ReadMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinkMovementMethod delivers taps to the ClickableSpans. It also makes the view clickable
        // and focusable, which the next lines undo.
        setMovementMethod(LinkMovementMethod.getInstance());
        // The link handles its own taps; the rest of the text stays as unclickable as before.
        setClickable(false);
        setFocusable(false);
        // A transparent highlight stops the link's background from flashing when tapped.
        setHighlightColor(Color.TRANSPARENT);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // An outside call resets everything. For example, new text set while expanded goes back to
        // collapsed and is laid out again at the next measure.
        if (!updating) {
            fullText = text;
            showAll = false;
            laidOutWidth = 0;
        }
        super.setText(text, type);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no width to wrap at, so the text stays as last set.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED && fullText != null) {
            int width = MeasureSpec.getSize(widthMeasureSpec)
                    - getCompoundPaddingLeft() - getCompoundPaddingRight();
            // Lays out again only when the width changes, so repeated measure passes do not
            // rebuild the text. For example, a 1080px spec with 30px padding on each side lays out
            // once at 1020.
            if (width > 0 && width != laidOutWidth) {
                laidOutWidth = width;
                applyText(width);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyText(int width) {
        // Uses the view's own paint, spacing and font padding, so the line count matches what the
        // TextView itself would show.
        Layout layout = new StaticLayout(fullText, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
        CharSequence shown;
        // Six lines or fewer are shown unchanged, with no link, whatever showAll is.
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            shown = fullText;
        } else if (showAll) {
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText);
            int start = builder.length();
            builder.append(COLLAPSE_TEXT);
            builder.setSpan(new ToggleSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = builder;
        } else {
            // Shortens the last visible line until "…全文" fits behind it.
            int lineStart = layout.getLineStart(COLLAPSED_LINES - 1);
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            float suffixWidth = getPaint().measureText(ELLIPSIS + EXPAND_TEXT);
            // Trailing newlines are trimmed too, so the link stays on the sixth line. The loop
            // stops at lineStart, leaving only the suffix on that line if nothing else fits.
            while (end > lineStart && (fullText.charAt(end - 1) == '\n'
                    || getPaint().measureText(fullText, lineStart, end) + suffixWidth > width)) {
                end--;
            }
            // subSequence keeps the spans of the full text that lie inside the kept part.
            SpannableStringBuilder builder = new SpannableStringBuilder(fullText.subSequence(0, end));
            builder.append(ELLIPSIS);
            int start = builder.length();
            builder.append(EXPAND_TEXT);
            builder.setSpan(new ToggleSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            shown = builder;
        }
        // With updating true, the overridden setText keeps fullText and showAll. Because the width
        // is unchanged, the next measure does not call applyText again.
        updating = true;
        setText(shown);
        updating = false;
    }

    private void toggle() {
        showAll = !showAll;
        // Before the first measure there is no width yet. The flag still flips, and the first
        // measure applies it.
        if (laidOutWidth > 0) {
            applyText(laidOutWidth);
        }
        if (listener != null) {
            listener.onShowAllChanged(showAll);
        }
    }

    public void setOnShowAllChangeListener(OnShowAllChangeListener listener) {
        this.listener = listener;
    }

    private class ToggleSpan extends ClickableSpan {
        @Override
        public void onClick(View widget) {
            toggle();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ContextCompat.getColor(getContext(), R.color.header_blue));
            ds.setUnderlineText(false);
        }
    }

    public interface OnShowAllChangeListener {
        /**
         * @param isShowAll true after expanding, false after collapsing
         */
        void onShowAllChanged(boolean isShowAll);
    }
}
