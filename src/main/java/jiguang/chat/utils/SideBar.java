/*
 * Draws a vertical column of 27 index letters, each in an equal slice of the view's height, and
 * maps touch positions back to a slice index. dispatchTouchEvent keeps the current slice in
 * `choose`. onDraw reads it to colour that letter. On each change of slice it notifies the
 * listener and updates the optional hint TextView. The listener and the hint view may be set in
 * any order or not at all, since each use is null-checked. Lifting or cancelling the gesture
 * clears the choice, hides the hint and redraws every letter grey.
 */
package jiguang.chat.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar beside the member list. Touching or sliding over a letter reports it and shows it
 * in the hint view; lifting the finger hides the hint.
 */
public class SideBar extends View {

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private OnTouchingLetterChangedListener listener;
    private TextView hintView;
    /**
     * Index of the letter under the finger, -1 when not touched.
     */
    private int choose = -1;
    private final Paint paint = new Paint();

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示当前字母的提示框
     */
    public void setTextView(TextView textView) {
        this.hintView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        // Integer division, so leftover pixels stay blank at the bottom: a height of 550 gives 550
        // / 27 = 20 px per slot and 10 px unused.
        int singleHeight = getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            // The text size fits both the slot height and the bar width. With a 20 px slot and a
            // 30 px width it is min(14, 18) = 14.
            paint.setTextSize(Math.min(singleHeight * 0.7f, width * 0.6f));
            // When `choose` is -1 no index matches, so every letter is grey.
            paint.setColor(i == choose ? Color.parseColor("#3f8ee7") : Color.parseColor("#888888"));
            // each letter is centred in its own slot
            float x = width / 2f - paint.measureText(LETTERS[i]) / 2f;
            // The baseline sits at the slot centre plus a third of the text size, which lowers the
            // glyph so it looks vertically centred. For slot 20, i = 2 and size 14 the baseline is
            // 40 + 10 + 4.67 = 54.67.
            float y = singleHeight * i + singleHeight / 2f + paint.getTextSize() / 3f;
            canvas.drawText(LETTERS[i], x, y, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The index scales y against the full height, not singleHeight. With height 540, y = 270
        // gives 0.5 × 27 = 13.5, cast to 13, which is "N".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (hintView != null) {
                    hintView.setVisibility(View.GONE);
                }
                // Redraws with no highlighted letter.
                invalidate();
                break;
            default:
                // Only a change of letter is reported, and a finger above or below the bar is
                // ignored.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (hintView != null) {
                        hintView.setText(LETTERS[index]);
                        hintView.setVisibility(View.VISIBLE);
                    }
                    choose = index;
                    // Redraws so the new letter takes the highlight colour.
                    invalidate();
                }
                break;
        }
        // Overriding dispatchTouchEvent means onTouchEvent and any OnTouchListener of this view
        // never run. Returning true for every action, ACTION_DOWN included, keeps the rest of the
        // gesture coming here.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
