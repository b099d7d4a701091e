package com.welmerel.buddy.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.buddy.libwheel.wheel.NumericWheelAdapter;
import com.buddy.libwheel.wheel.OnWheelChangedListener;
import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.view.HeaderView;

import java.util.Calendar;

/**
 * Date picker on up to three wheels. "key_date_type" picks the wheels: 0 day only (monthly
 * repeat), 1 month and day (yearly repeat), 2 year, month and day. The chosen values go back as
 * "key_date_year", "key_date_month" (1 to 12) and "key_date_day" on the launching intent.
 */
public class WheelDateActivity extends BaseActivity {

    private static final int TYPE_DAY = 0;
    private static final int TYPE_MONTH_DAY = 1;
    private static final int TYPE_YEAR_MONTH_DAY = 2;
    /**
     * First year a birthday can be picked in.
     */
    private static final int BIRTHDAY_START_YEAR = 1940;
    /**
     * How many years ahead a repeat date can be picked.
     */
    private static final int FUTURE_YEARS = 10;

    @BindView(R.id.layout_year)
    LinearLayout mLayoutYear;
    @BindView(R.id.layout_month)
    LinearLayout mLayoutMonth;
    @BindView(R.id.layout_day)
    LinearLayout mLayoutDay;
    @BindView(R.id.wheelView_day)
    WheelView mWheelViewDay;
    @BindView(R.id.wheelView_year)
    WheelView mWheelViewYear;
    @BindView(R.id.wheelView_month)
    WheelView mWheelViewMonth;
    @BindView(R.id.tv_activity_title)
    TextView mTvTitle;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;

    private int dateType;
    private boolean birthday;
    private int startYear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_date);
        ButterKnife.bind(this);
        initWheels();
    }

    private void initWheels() {
        Intent intent = getIntent();
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        dateType = intent.getIntExtra("key_date_type", TYPE_YEAR_MONTH_DAY);
        birthday = intent.getBooleanExtra("key_brithday", false);
        int year = intent.getIntExtra("key_date_year", currentYear);
        int month = intent.getIntExtra("key_date_month", calendar.get(Calendar.MONTH) + 1);
        int day = intent.getIntExtra("key_date_day", calendar.get(Calendar.DAY_OF_MONTH));

        // A titled picker (birthday) shows its title in the header instead of the page title.
        String title = intent.getStringExtra("key_title");
        if (!TextUtils.isEmpty(title)) {
            mHeaderView.setTitle(title);
            mTvTitle.setVisibility(View.GONE);
        }

        mLayoutYear.setVisibility(dateType == TYPE_YEAR_MONTH_DAY ? View.VISIBLE : View.GONE);
        mLayoutMonth.setVisibility(dateType == TYPE_DAY ? View.GONE : View.VISIBLE);

        // A birthday lies in the past, a repeat date from this year on.
        int endYear;
        if (birthday) {
            startYear = BIRTHDAY_START_YEAR;
            endYear = currentYear;
        } else {
            startYear = currentYear;
            endYear = currentYear + FUTURE_YEARS;
        }
        mWheelViewYear.setAdapter(new NumericWheelAdapter(startYear, endYear));
        // Outside the range the wheel stops at its first or last year.
        mWheelViewYear.setCurrentItem(year - startYear);

        mWheelViewMonth.setAdapter(new NumericWheelAdapter(1, 12));
        mWheelViewMonth.setCyclic(true);
        mWheelViewMonth.setCurrentItem(month - 1);

        mWheelViewDay.setCyclic(true);
        updateDays(day - 1);

        // The number of days follows the chosen month (and year, for February).
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(mWheelViewDay.getCurrentItem());
            }
        };
        mWheelViewYear.addChangingListener(listener);
        mWheelViewMonth.addChangingListener(listener);
    }

    /**
     * Day only: 1 to 31. Month and day: the longest the month can be, so 29 February is allowed.
     * Year, month and day: the real length of that month. dayIndex is kept where the month has it,
     * else the last day is taken, so 31 March turned to April becomes 30 April.
     */
    private void updateDays(int dayIndex) {
        int maxDay;
        if (dateType == TYPE_DAY) {
            maxDay = 31;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            // 2000 is a leap year, so without a year February gets its 29th.
            int year = dateType == TYPE_YEAR_MONTH_DAY ? getSelectedYear() : 2000;
            calendar.set(year, getSelectedMonth() - 1, 1);
            maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        mWheelViewDay.setAdapter(new NumericWheelAdapter(1, maxDay));
        // Clamped here, as the cyclic wheel would wrap an index past the end round to the start.
        mWheelViewDay.setCurrentItem(Math.max(0, Math.min(dayIndex, maxDay - 1)));
    }

    private int getSelectedYear() {
        return startYear + mWheelViewYear.getCurrentItem();
    }

    private int getSelectedMonth() {
        return mWheelViewMonth.getCurrentItem() + 1;
    }

    private int getSelectedDay() {
        return mWheelViewDay.getCurrentItem() + 1;
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        int year = getSelectedYear();
        int month = getSelectedMonth();
        int day = getSelectedDay();
        if (birthday) {
            Calendar picked = Calendar.getInstance();
            picked.clear();
            picked.set(year, month - 1, day);
            if (picked.after(Calendar.getInstance())) {
                showToastRes(R.string.toast_birthday_after_today);
                return;
            }
        }
        // The launching intent goes back, so only the extras of the shown wheels change.
        Intent data = getIntent();
        if (dateType == TYPE_YEAR_MONTH_DAY) {
            data.putExtra("key_date_year", year);
        }
        if (dateType != TYPE_DAY) {
            data.putExtra("key_date_month", month);
        }
        data.putExtra("key_date_day", day);
        setResult(RESULT_OK, data);
        finish();
    }
}
