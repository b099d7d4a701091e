/*
 * Edits a device's scheduled location period: start and end time, repeat days, reporting frequency
 * and on/off status. The presenter, built in setTranslucentStatus, loads the current period, and
 * the result fills the items. Time, day and frequency items open picker screens whose results come
 * back through onActivityResult, while the status item asks the presenter to change the state at
 * once. Confirm validates the fields and sends them as a new period. Every edit path first
 * requires the device holder to be an admin.
 */
package com.welmerel.buddy.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.LocationPeriodResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.LocationPeriodPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.FrequencyFormatter;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

public class LocationPeriodEditActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_locationPeroid_time_start)
    MyItemView mItemLocationPeroidTimeStart;
    @BindView(R.id.item_locationPeroid_time_end)
    MyItemView mItemLocationPeroidTimeEnd;
    @BindView(R.id.item_locationPeroid_freq)
    MyItemView mItemLocationPeroidFreq;
    @BindView(R.id.item_locationPeroid_date)
    MyItemView mItemLocationPeroidDate;
    @BindView(R.id.item_locationPeroid_status)
    MyItemView mItemLocationPeroidStatus;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;


    private LocationPeriodPresenter presenter;

    /**
     * Request codes keep the four picker results apart; as final fields with constant values they
     * can serve as switch case labels.
     */
    private final int requestStartTime = 10;
    private final int requestEndTime = 11;
    private final int requestDate = 12;
    private final int requestFreq = 13;

    private DeviceHolderBean deviceHolder;
    /**
     * True only once a loaded period has a repeat expression; until then the status item does
     * nothing.
     */
    private boolean hasRepeatRule;

    /**
     * Frequency in seconds, taken from the loaded period or the frequency picker and sent
     * unchanged on confirm.
     */
    private int freqSeconds;

    /**
     * Raw repeat expression; the date item shows only a formatted form, so this field holds the
     * value that is sent and passed to the weekday picker.
     */
    private String repeatExpression;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_peroid_edit);
        ButterKnife.bind(this);
        // Builds the presenter, which must exist before the load request below.
        setTranslucentStatus();
        presenter.loadLocationPeriod();
    }

    private void applyPeriod(LocationPeriodResult.DataBean data) {
        // Without a repeat expression, the status item is hidden and the other items keep whatever
        // the layout gives them.
        if(TextUtils.isEmpty(data.getRepeatExpression())){
            mItemLocationPeroidStatus.setVisibility(View.GONE);
        }else{
            hasRepeatRule = true;
            repeatExpression = data.getRepeatExpression();
            mItemLocationPeroidDate.setTextContent(TimeUtils.formatRepeatExpression(data.getRepeatExpression()));
            mItemLocationPeroidTimeStart.setTextContent(data.getStartTime());
            mItemLocationPeroidTimeEnd.setTextContent(data.getEndTime());
            mItemLocationPeroidStatus.setChecked(data.isStatusOpen());

            // A zero frequency leaves the frequency text as it is, but freqSeconds is still set to
            // 0.
            if (data.getFreq() != 0) {
                mItemLocationPeroidFreq.setTextContent(FrequencyFormatter.format(this, data.getFreq()));
            }
            freqSeconds=data.getFreq();
            mItemLocationPeroidStatus.setChecked(data.isStatusOpen());
        }

    }


    private void setTranslucentStatus() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getDeviceStatus();
    }

    @Override
    public void onReceive(Object obj) {
        if (obj instanceof LocationPeriodResult) {
            LocationPeriodResult result = (LocationPeriodResult) obj;
            applyPeriod(result.getData());
        } else if (obj instanceof NetworkResult) {

            // A NetworkResult tagged 4 flips the status switch on screen; any other NetworkResult
            // closes the screen.
            if (((NetworkResult) obj).getTag() == 4) {
                mItemLocationPeroidStatus.setChecked(!mItemLocationPeroidStatus.isChecked());
            } else {
                finish();
            }
        }
        super.onReceive(obj);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing, and super is called only for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestStartTime: {
                    String time = data.getStringExtra("key_time");
                    mItemLocationPeroidTimeStart.setTextContent(time);
                }
                break;
                case requestEndTime: {
                    String time = data.getStringExtra("key_time");
                    mItemLocationPeroidTimeEnd.setTextContent(time);
                }
                break;
                case requestDate:
                    repeatExpression = data.getStringExtra("weekValue");
                    mItemLocationPeroidDate.setTextContent(TimeUtils.formatRepeatExpression(repeatExpression));
                    break;
                case requestFreq:
                    // If the extra is missing, 36000 seconds is used and shown through
                    // FrequencyFormatter.
                    freqSeconds = data.getIntExtra("key_location_ferq_time", 36000);
                    mItemLocationPeroidFreq.setTextContent(FrequencyFormatter.format(this, freqSeconds));
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.item_locationPeroid_time_start)
    public void onTimeStartClick() {
        if(checkAdmin()){
            ActivityLauncher.openWheelTime(
                    this,
                    requestStartTime,
                    mItemLocationPeroidTimeStart.getTextContent());
        }

    }

    @OnClick(R.id.item_locationPeroid_time_end)
    public void onTimeEndClick() {
        if(checkAdmin()){
            ActivityLauncher.openWheelTime(
                    this,
                    requestEndTime,
                    mItemLocationPeroidTimeEnd.getTextContent());
        }
    }

    @OnClick(R.id.item_locationPeroid_date)
    public void onDateClick() {
        if(checkAdmin()){
            ActivityLauncher.openWeekDay(this, requestDate, repeatExpression);
        }
    }

    @OnClick(R.id.item_locationPeroid_freq)
    public void onFreqClick() {
        if(checkAdmin()){
            ActivityLauncher.openWheelLocationFreq(this, requestFreq, freqSeconds);
        }
    }

    @OnClick(R.id.item_locationPeroid_status)
    public void onStatusClick() {
        // The switch isn't toggled here; the request carries the opposite of its current state,
        // and the switch changes only when a tag-4 result comes back.
        if (checkAdmin() && hasRepeatRule) {
            presenter.setLocationEnabled(!mItemLocationPeroidStatus.isChecked());
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onAddClick() {
        if(checkAdmin()){
            // Date, start and end must all be non-empty; they are checked in that order, each with
            // the same empty-data toast.
            if (TextUtils.isEmpty(mItemLocationPeroidDate.getTextContent())) {
                showToastRes(R.string.toast_data_empty);
            } else {
                String startTime = mItemLocationPeroidTimeStart.getTextContent();
                if (TextUtils.isEmpty(startTime)) {
                    showToastRes(R.string.toast_data_empty);
                } else {
                    String endTime = mItemLocationPeroidTimeEnd.getTextContent();
                    if (TextUtils.isEmpty(endTime)) {
                        showToastRes(R.string.toast_data_empty);
                    } else {
                        // compareTo is lexicographic, so it follows time order only when both
                        // times share one zero-padded width, e.g. "08:30" before "17:00"; equal
                        // times are rejected too.
                        if (endTime.compareTo(startTime) <= 0) {
                            showToastRes(R.string.toast_time_end_less_then_start);
                        } else {
                            LocationPeriodResult.DataBean dataBean = new LocationPeriodResult.DataBean();
                            dataBean.setEndTime(mItemLocationPeroidTimeEnd.getTextContent());
                            dataBean.setStartTime(mItemLocationPeroidTimeStart.getTextContent());
                            dataBean.setRepeatExpression(repeatExpression);
                            dataBean.setFreq(freqSeconds);
                            // The state is 1 when the status switch is checked, else 0.
                            dataBean.setState(mItemLocationPeroidStatus.isChecked() ? 1 : 0);
                            presenter.addLocationPeriod(dataBean);
                        }
                    }
                }
            }
        }
    }

    private boolean checkAdmin() {
        // Admin rights come from the presenter's device holder; a null holder counts as non-admin
        // and shows the permission toast.
        DeviceHolderBean deviceHolder = presenter.getDeviceHolder();
        if (deviceHolder != null && deviceHolder.isAdmin()) {
            return true;
        } else {
            showToastRes(R.string.toast_permission_admin);
            return false;
        }
    }
}
