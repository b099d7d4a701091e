/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
 * the classic text header, a title line that follows the pull state and a last-update time line,
 * built in code. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView titleText;
    private final TextView timeText;
    private SpinnerStyle spinnerStyle = SpinnerStyle.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = dp(12);
        setPadding(padding, padding, padding, padding);
        setMinimumHeight(dp(60));

        // Only two text lines are built here; the library's header also shows an arrow that turns
        // with the pull state and a progress icon while refreshing.
        titleText = new TextView(context);
        titleText.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setGravity(Gravity.CENTER);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        timeText = new TextView(context);
        timeText.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeText.setGravity(Gravity.CENTER);
        timeText.setVisibility(GONE);
        addView(timeText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        showState(RefreshState.None);
    }

    /** Title text size in sp. */
    public ClassicsHeader setTextSizeTitle(float size) {
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    /** Last-update time text size in sp. */
    public ClassicsHeader setTextSizeTime(float size) {
        timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ClassicsHeader setSpinnerStyle(SpinnerStyle style) {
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
            case ReleaseToRefresh:
                titleText.setText("Release to refresh");
                break;
            case Refreshing:
                titleText.setText("Refreshing...");
                break;
            case RefreshFinish:
                titleText.setText("Refresh finished");
                String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
                timeText.setText("Last update " + time);
                timeText.setVisibility(VISIBLE);
                break;
            default:
                titleText.setText("Pull down to refresh");
                break;
        }
    }

    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
