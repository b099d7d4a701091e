/*
 * Bottom sheet time picker with cyclic hour (0 to 23) and minute (0 to 59) wheels.
 * TimeUtils.parseTime reads the "key_time" string extra into an array whose first two entries
 * preselect the hour and minute. On confirm, the two positions are formatted with
 * label_time_format and written back under the same key on the launching Intent.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.buddy.libwheel.wheel.NumericWheelAdapter;
import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.TimeUtils;

public class WheelTimeActivity extends Activity {

    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;

    @BindView(R.id.wheelView_minute)
    WheelView mWheelViewMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_time);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initWheel();
    }

    @OnClick(R.id.tv_cancel)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // Both adapters start at 0, so each wheel position equals the hour or minute it shows;
        // 13:05 reads back as items 13 and 5.
        int wheelHour = mWheelViewHour.getCurrentItem();
        int wheelMinute = mWheelViewMinute.getCurrentItem();
        String result = String.format(getString(R.string.label_time_format), wheelHour, wheelMinute);
        Intent data = getIntent();
        data.putExtra("key_time", result);
        setResult(RESULT_OK, data);
        finish();
    }

    private void initWheel() {

        int[] defaultTime = TimeUtils.parseTime(getIntent().getStringExtra("key_time"));
        mWheelViewHour.setAdapter(new NumericWheelAdapter(0, 23));
        // A cyclic wheel wraps, so scrolling past 23 continues at 0.
        mWheelViewHour.setCyclic(true);
        mWheelViewHour.setCurrentItem(defaultTime[0]);

        mWheelViewMinute.setAdapter(new NumericWheelAdapter(0, 59));
        mWheelViewMinute.setCyclic(true);
        mWheelViewMinute.setCurrentItem(defaultTime[1]);
    }
}
