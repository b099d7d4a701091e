/*
 * Lets the user pick days of the week as a seven-character string of '0' and '1' flags and returns
 * that string to the caller. On create, the incoming weekValue extra, or a Monday-to-Friday
 * default, sets the seven check boxes. Confirm reads the boxes back in the same order and finishes
 * with RESULT_OK only if at least one day is checked.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.view.HeaderView;

public class WeekDayActivity extends BaseActivity {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_activity_title)
    TextView mTvTitle;
    @BindView(R.id.cb_week1)
    CheckBox mCbWeek1;
    @BindView(R.id.cb_week2)
    CheckBox mCbWeek2;
    @BindView(R.id.cb_week3)
    CheckBox mCbWeek3;
    @BindView(R.id.cb_week4)
    CheckBox mCbWeek4;
    @BindView(R.id.cb_week5)
    CheckBox mCbWeek5;
    @BindView(R.id.cb_week6)
    CheckBox mCbWeek6;
    @BindView(R.id.cb_week7)
    CheckBox mCbWeek7;

    /**
     * Used when the incoming value is empty or not seven characters long: Sunday and Saturday off,
     * Monday through Friday on.
     */
    private static final String DEFAULT_WEEK_VALUE = "0111110";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_day);
        ButterKnife.bind(this);
        setTranslucentStatus();
    }


    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        String weekValue = getWeekValue();
        // With every box unchecked the string is "0000000", so the screen stays open and only a
        // toast is shown.
        if (!weekValue.contains("1")) {
            showToastRes(R.string.toast_week_lease_one);
        } else {
            // The result reuses the incoming intent, overwriting its weekValue extra.
            setResult(Activity.RESULT_OK, getIntent().putExtra("weekValue", weekValue));
            finish();
        }
    }

    // Week string starts with Sunday (cb_week7), then Monday to Saturday
    private void setTranslucentStatus() {
        String weeks = getIntent().getStringExtra("weekValue");
        // Any other length falls back to the default, so charAt below always sees indexes 0 to 6.
        if(TextUtils.isEmpty(weeks) || weeks.length() != 7){
            weeks = DEFAULT_WEEK_VALUE;
        }
        // Any character other than '1' leaves its box unchecked.
        mCbWeek7.setChecked(weeks.charAt(0) == '1');
        mCbWeek1.setChecked(weeks.charAt(1) == '1');
        mCbWeek2.setChecked(weeks.charAt(2) == '1');
        mCbWeek3.setChecked(weeks.charAt(3) == '1');
        mCbWeek4.setChecked(weeks.charAt(4) == '1');
        mCbWeek5.setChecked(weeks.charAt(5) == '1');
        mCbWeek6.setChecked(weeks.charAt(6) == '1');
        int weekValue = getIntent().getIntExtra("repeat_weekValue",0);
        // A repeat_weekValue of 1 replaces the header title with re_date and hides the separate
        // title view. Any other value, including a missing extra, keeps the layout's titles.
        if(weekValue == 1){
            mHeaderView.setTitle(getResources().getString(R.string.re_date));
            mTvTitle.setVisibility(View.GONE);
        }
    }

    private String getWeekValue() {
        StringBuffer sb = new StringBuffer();
        // The order matches the reading above, so the value round-trips: with only Sunday and
        // Saturday checked the result is "1000001".
        sb.append(mCbWeek7.isChecked() ? "1" : "0");
        sb.append(mCbWeek1.isChecked() ? "1" : "0");
        sb.append(mCbWeek2.isChecked() ? "1" : "0");
        sb.append(mCbWeek3.isChecked() ? "1" : "0");
        sb.append(mCbWeek4.isChecked() ? "1" : "0");
        sb.append(mCbWeek5.isChecked() ? "1" : "0");
        sb.append(mCbWeek6.isChecked() ? "1" : "0");
        return sb.toString();
    }
}
