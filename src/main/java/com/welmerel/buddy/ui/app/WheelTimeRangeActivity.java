/*
 * Lets the user pick a start and end time of day on four cyclic wheels and returns both as
 * formatted strings. Initial values come from the "key_time" and "key_time_end" extras, parsed by
 * TimeUtils.parseTime. On confirm the range is checked and written back into the same intent under
 * the same keys with RESULT_OK. Back closes without setting any result.
 */
package com.welmerel.buddy.ui.app;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.buddy.libwheel.wheel.NumericWheelAdapter;
import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.view.HeaderView;

public class WheelTimeRangeActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.wheelView_start_hour)
    WheelView mWheelViewStartHour;
    @BindView(R.id.wheelView_start_minute)
    WheelView mWheelViewStartMinute;
    @BindView(R.id.wheelView_end_hour)
    WheelView mWheelViewEndHour;
    @BindView(R.id.wheelView_end_minute)
    WheelView mWheelViewEndMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_range);
        ButterKnife.bind(this);
        setTranslucentStatus();
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound wheel fields. Element 0 of each
     * parsed array positions the hour wheel and element 1 the minute wheel.
     */
    private void setTranslucentStatus() {

        String timeStart = getIntent().getStringExtra("key_time");
        String timeEnd = getIntent().getStringExtra("key_time_end");

        int[] startTimes = TimeUtils.parseTime(timeStart);
        int[] endTimes = TimeUtils.parseTime(timeEnd);


        // Hours span 0 to 23 and minutes 0 to 59. Every wheel is cyclic, so scrolling past the
        // last value wraps to the first.
        mWheelViewStartHour.setAdapter(new NumericWheelAdapter(0, 23));
        mWheelViewStartHour.setCurrentItem(startTimes[0]);
        mWheelViewStartHour.setCyclic(true);

        mWheelViewEndHour.setAdapter(new NumericWheelAdapter(0, 23));
        mWheelViewEndHour.setCurrentItem(endTimes[0]);
        mWheelViewEndHour.setCyclic(true);


        mWheelViewStartMinute.setAdapter(new NumericWheelAdapter(0, 59));
        mWheelViewStartMinute.setCurrentItem(startTimes[1]);
        mWheelViewStartMinute.setCyclic(true);

        mWheelViewEndMinute.setAdapter(new NumericWheelAdapter(0, 59));
        mWheelViewEndMinute.setCurrentItem(endTimes[1]);
        mWheelViewEndMinute.setCyclic(true);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // Item positions are taken directly as hour and minute values, which holds because each
        // adapter range starts at 0.
        int startHour = mWheelViewStartHour.getCurrentItem();
        int startMinute = mWheelViewStartMinute.getCurrentItem();

        int endHour = mWheelViewEndHour.getCurrentItem();
        int endMinute = mWheelViewEndMinute.getCurrentItem();

        // The range is rejected when its end is at or before its start, whatever the minutes. For
        // example, 09:30 to 08:15 and 14:00 to 10:30 are rejected with a toast, and nothing is
        // returned.
        if (startHour * 60 + startMinute >= endHour * 60 + endMinute) {
            showToastRes(R.string.toast_time_end_less_then_start);
            return;
        }
        // Both times go through the same format resource with hour then minute as its two integer
        // arguments, so start and end strings share one layout.
        String startTime = String.format(getString(R.string.label_time_format),
                startHour, startMinute);
        String endTime = String.format(getString(R.string.label_time_format),
                endHour, endMinute);

        // The launching intent is reused as the result. Any other extras it carried come back
        // unchanged alongside the two overwritten times.
        Intent data = getIntent();

        data.putExtra("key_time", startTime);
        data.putExtra("key_time_end", endTime);
        setResult(RESULT_OK, data);
        finish();
    }
}
