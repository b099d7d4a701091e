/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the classic text footer, one title line that follows the load-more state, built in code. */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * Only a title line is shown; the library's classic footer also has an arrow and a progress image
 * beside the text.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView titleText;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(dp(50));

        titleText = new TextView(context);
        titleText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        showState(RefreshState.None);
    }

    /** Title text size in sp. */
    public ClassicsFooter setTextSizeTitle(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /**
     * The style is only stored and returned, and this stub's layout always slides the footer with
     * the content. The library places and moves a footer according to its spinner style.
     */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        spinnerStyle = style;
        return this;
    }

    public SpinnerStyle getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState state) {
        showState(state);
    }

    private void showState(RefreshState state) {
        switch (state) {
            case ReleaseToLoad:
                titleText.setText("Release to load more");
                break;
            case Loading:
                titleText.setText("Loading...");
                break;
            case LoadFinish:
                titleText.setText("Load finished");
                break;
            default:
                titleText.setText("Pull up to load more");
                break;
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
