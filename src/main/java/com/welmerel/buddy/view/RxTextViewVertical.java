/*
 * Shows one line of text at a time and, while auto-scroll runs, slides the next text of the list
 * up into place after each rest period. setTextList fills the list and shows its first entry
 * without animation. startAutoScroll posts scrollTask on a main-thread handler; scrollTask
 * advances one text and posts itself again until stopAutoScroll or detaching removes it.
 * currentIndex is shared by the scroll step and the click handler, so a tap reports the index of
 * the text last set. The listener also hears when the ticker becomes shown or hidden.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;

/**
 * One-line ticker that scrolls through a list of texts from bottom to top. A tap reports the
 * index of the text showing.
 */
public class RxTextViewVertical extends TextSwitcher implements ViewSwitcher.ViewFactory {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<String> textList = new ArrayList<>();
    /**
     * -1 while the list is empty; otherwise the index of the text last set, from 0 to size - 1.
     */
    private int currentIndex = -1;
    private float textSizeSp = 14;
    private int textPadding = 0;
    private int textColor = Color.BLACK;
    private long stillTime = 3000;
    /**
     * Keeps startAutoScroll from posting scrollTask a second time, which would make the texts
     * change twice as often.
     */
    private boolean scrolling;
    private OnItemClickListener itemClickListener;

    /**
     * Reads stillTime each time it reposts, so a new setTextStillTime value takes effect from the
     * next rest, not the one already waiting.
     */
    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            showNextText();
            handler.postDelayed(this, stillTime);
        }
    };

    public RxTextViewVertical(Context context) {
        this(context, null);
    }

    public RxTextViewVertical(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The switcher calls makeView for the views it creates here; the field initializers have
        // already run, so those views get the default style.
        setFactory(this);
        setAnimTime(300);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list currentIndex is -1, so taps report nothing.
                if (itemClickListener != null && currentIndex >= 0 && currentIndex < textList.size()) {
                    itemClickListener.onItemClick(currentIndex);
                }
            }
        });
    }

    @Override
    public View makeView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        applyStyle(textView);
        return textView;
    }

    private void applyStyle(TextView textView) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setPadding(textPadding, textPadding, textPadding, textPadding);
        textView.setTextColor(textColor);
    }

    /**
     * @param textSize size in sp
     * @param padding  padding of each text in pixels
     * @param color    text colour
     */
    public void setTextStyle(float textSize, int padding, int color) {
        textSizeSp = textSize;
        textPadding = padding;
        textColor = color;
        // Views already made by makeView keep the style they were given, so each is restyled here;
        // views made later read the fields in makeView.
        for (int i = 0; i < getChildCount(); i++) {
            applyStyle((TextView) getChildAt(i));
        }
    }

    /**
     * How long each text rests, in milliseconds.
     */
    public void setTextStillTime(long time) {
        stillTime = time;
    }

    /**
     * Duration of the scroll from one text to the next, in milliseconds.
     */
    public void setAnimTime(long animDuration) {
        // The incoming text starts one full own height below and moves up to rest; the outgoing
        // one moves from rest to one height above, so both travel upward together.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(animDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(animDuration);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the texts and shows the first one.
     */
    public void setTextList(ArrayList<String> list) {
        textList.clear();
        if (list != null) {
            textList.addAll(list);
        }
        currentIndex = -1;
        // setCurrentText swaps without animation, so a new list appears at once at index 0.
        if (textList.isEmpty()) {
            setCurrentText("");
        } else {
            currentIndex = 0;
            setCurrentText(textList.get(0));
        }
    }

    private void showNextText() {
        if (textList.size() > 1) {
            // Wraps to the start: with three texts, index 2 becomes (2 + 1) % 3 = 0. A single text
            // never animates against itself.
            currentIndex = (currentIndex + 1) % textList.size();
            setText(textList.get(currentIndex));
        }
    }

    public void startAutoScroll() {
        if (scrolling) {
            return;
        }
        scrolling = true;
        handler.postDelayed(scrollTask, stillTime);
    }

    public void stopAutoScroll() {
        scrolling = false;
        handler.removeCallbacks(scrollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending scroll would otherwise keep this view alive after its screen is gone.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (itemClickListener != null) {
            itemClickListener.onVisibilityChanged(isShown());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * RunTextView.OnItemClickListener is the same interface under the name RecommendFragment uses.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        /**
         * Called when the ticker is shown or hidden on screen.
         */
        void onVisibilityChanged(boolean visibility);
    }
}
