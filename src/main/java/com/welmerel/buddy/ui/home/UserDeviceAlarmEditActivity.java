/*
 * Edits a single device alarm. The form is filled from a DeviceAlarmBean passed in the intent
 * extra "deivce_alarm_bean", or starts from a fresh bean when none is given. Each row opens a
 * picker screen through ActivityLauncher with its own request code, and onActivityResult writes
 * the picked value into alarmBean and into that row's text. The confirm button checks that every
 * row is filled, copies the typed name into the bean and hands it to the presenter. A later
 * HasWifiResult event sets RESULT_OK and may close the screen. Every interactive step is gated by
 * checkAdminPermission, which reads the device holder from the presenter.
 */
package com.welmerel.buddy.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AlarmRingBean;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.HasWifiResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.FrequencyFormatter;
import com.welmerel.buddy.utils.WifiUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;

import java.util.Calendar;

public class UserDeviceAlarmEditActivity extends BaseActivity {

    /**
     * Request codes given to each picker screen. onActivityResult switches on them, so they must
     * stay distinct. As final fields with constant initializers they are constant expressions,
     * which is what lets them serve as case labels.
     */
    private final int requestRingCode = 10;
    private final int requestTimeCode = 11;
    private final int requestRepeatTypeCode = 12;
    private final int requestRepeatDateCode = 13;

    /**
     * Seed values for the date pickers. They are set to today in setTranslucentStatus and then
     * overwritten by each date the user picks, so reopening a picker starts at the last chosen
     * value. month is 1-based here, unlike Calendar.
     */
    private int year;
    private int month;
    private int day;


    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_habit_name)
    MyItemEditView mItemHabitName;
    @BindView(R.id.item_habit_alarm)
    MyItemView mItemHabitAlarm;
    @BindView(R.id.item_habit_repeat_type)
    MyItemView mItemHabitRepeatType;
    @BindView(R.id.item_habit_repeat_date)
    MyItemView mItemHabitRepeatDate;
    @BindView(R.id.item_habit_repeat_time)
    MyItemView mItemHabitRepeatTime;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    private DeviceAlarmPresenter presenter;
    /**
     * The alarm being edited, never null after onCreate. Picker results are written into it
     * directly, and a null id marks it as new when confirming.
     */
    DeviceAlarmBean alarmBean;

    /**
     * Binding must come before the presenter and form setup, because setTranslucentStatus reads
     * bound views and checkAdminPermission needs the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_habit_custom_edit);
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    /**
     * Fills the form: in edit mode from the passed bean, also relabelling the confirm button;
     * otherwise from an empty bean. It then disables the name field for non-admins and seeds year,
     * month and day with today's date.
     */
    private void setTranslucentStatus() {
        mItemHabitName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        if (getIntent().hasExtra("deivce_alarm_bean")) {
            alarmBean = getIntent().getParcelableExtra("deivce_alarm_bean");
            mItemHabitName.setContent(alarmBean.getName());
            mItemHabitRepeatTime.setTextContent(alarmBean.getTime());
            mItemHabitRepeatType.setTextContent(FrequencyFormatter.getRepeatTypeText(this, alarmBean.getRepeatFlag()));
            mItemHabitRepeatDate.setTextContent(alarmBean.getRepeatDateShow());
            mItemHabitAlarm.setTextContent(alarmBean.getRing().getName());
            mBtnConfirm.setText(R.string.label_comfirm_modify);
        } else {
            alarmBean = new DeviceAlarmBean();
        }

        // checkAdminPermission also shows the admin-permission toast, so a non-admin sees it once
        // on opening the screen.
        if (!checkAdminPermission()) {
            mItemHabitName.setItemEnable(false);
        }

        // setFilters replaces the whole filter array, so 20 characters is the name limit in
        // effect.
        mItemHabitName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based. Adding 1 gives the 1 to 12 value that the pickers and the
        // format strings in onActivityResult use.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Opens the ring picker, passing the current ring's id to preselect it, or null when no ring
     * has been chosen yet.
     */
    @OnClick(R.id.item_habit_alarm)
    public void onAlarm() {
        if (checkAdminPermission()) {
            if (alarmBean.getRing() == null) {
                ActivityLauncher.openAlarmRing(this, requestRingCode, null);
            } else {
                ActivityLauncher.openAlarmRing(this, requestRingCode, alarmBean.getRing().getId());
            }
        }
    }

    @OnClick(R.id.item_habit_repeat_type)
    public void onRepeatType() {
        if (checkAdminPermission()) {
            ActivityLauncher.openWheelHabitType(this, requestRepeatTypeCode, alarmBean.getRepeatFlag());
        }
    }

    /**
     * The date picker depends on the repeat flag, so a repeat type must be picked first. The check
     * reads the row text, which stays empty until a type is chosen. Flags other than 0 to 3 open
     * no picker.
     */
    @OnClick(R.id.item_habit_repeat_date)
    public void onRepeatDate() {
        if (checkAdminPermission()) {
            if (TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                showToastRes(R.string.toast_repeat_type_first);
            } else {
                switch (alarmBean.getRepeatFlag()) {
                    // For flag 2 the stored repeat date is a day number. When the row already
                    // shows a date, it is parsed to seed the picker, so "07" gives day 7. A parse
                    // failure is only logged, and day keeps its previous value.
                    case 2:
                        if (!TextUtils.isEmpty(mItemHabitRepeatDate.getTextContent())) {
                            try {
                                day = Integer.parseInt(alarmBean.getRepeatDate());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        ActivityLauncher.openWheelDateDay(this, requestRepeatDateCode, day);
                        break;
                    case 3:
                        ActivityLauncher.openWheelDateMonthDay(this, requestRepeatDateCode, month, day);
                        break;
                    case 1:
                        ActivityLauncher.openWeekDay(this, requestRepeatDateCode, alarmBean.getRepeatExpression());
                        break;
                    case 0:
                        ActivityLauncher.openWheelDateYmd(this, requestRepeatDateCode, year, month, day);
                        break;
                }
            }
        }
    }

    /**
     * Passes the row's current text so the picker can start from the time already shown.
     */
    @OnClick(R.id.item_habit_repeat_time)
    public void onRepeatTime() {
        if (checkAdminPermission()) {
            ActivityLauncher.openWheelTime(this, requestTimeCode, mItemHabitRepeatTime.getTextContent());
        }
    }

    /**
     * Validates rows in a fixed order and toasts only the first missing one: name, ring, repeat
     * type, repeat date, time. Only the name is copied here, because the other values were written
     * into alarmBean as each picker returned.
     */
    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        if (checkAdminPermission()) {
            if (TextUtils.isEmpty(mItemHabitName.getContent())) {
                showToastRes(R.string.toast_input_empty);
            } else if (alarmBean.getRing() == null) {
                showToastRes(R.string.toast_habit_ring_first);
            } else if (TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                showToastRes(R.string.toast_repeat_type_first);
            } else if (TextUtils.isEmpty(mItemHabitRepeatDate.getTextContent())) {
                showToastRes(R.string.toast_repeat_date_first);
            } else if (TextUtils.isEmpty(mItemHabitRepeatTime.getTextContent())) {
                showToastRes(R.string.toast_repeat_time_first);
            } else {
                alarmBean.setName(mItemHabitName.getContent());
                // A bean without an id is new and goes to checkDeviceAlarm; a bean loaded from the
                // intent goes to queryDeviceAlarm. The screen stays open until onReceive gets a
                // HasWifiResult.
                if (alarmBean.getId() == null) {
                    presenter.checkDeviceAlarm(alarmBean);
                } else {
                    presenter.queryDeviceAlarm(alarmBean);
                }
            }
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled picker leaves both the bean and the rows
     * untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case requestRingCode:
                    AlarmRingBean entity = data.getParcelableExtra("alarm_ring_bean");
                    alarmBean.setRing(entity);
                    mItemHabitAlarm.setTextContent(entity.getName());
                    break;
                case requestTimeCode:
                    String time = data.getStringExtra("key_time");
                    alarmBean.setTime(time);
                    mItemHabitRepeatTime.setTextContent(time);
                    break;
                case requestRepeatTypeCode:
                    // A missing extra falls back to 3. The update runs only when the type changed
                    // or no type was shown yet, so picking the same type again keeps the chosen
                    // date.
                    int habitRepeatType = data.getIntExtra("habit_repeat_type", 3);
                    if (habitRepeatType != alarmBean.getRepeatFlag() || TextUtils.isEmpty(mItemHabitRepeatType.getTextContent())) {
                        alarmBean.setRepeatFlag(habitRepeatType);
                        mItemHabitRepeatType.setTextContent(FrequencyFormatter.getRepeatTypeText(this, habitRepeatType));
                        // For type 4 the date row gets the every-day label, which lets confirm's
                        // date check pass without a date pick. Any other change clears the date
                        // row and forces a new pick, since each type stores its date in a
                        // different shape.
                        if (habitRepeatType == 4) {
                            mItemHabitRepeatDate.setTextContent(R.string.label_every_day);
                        } else {
                            mItemHabitRepeatDate.setTextContent("");
                        }
                    }
                    break;
                case requestRepeatDateCode:
                    // Stores the picked date in the shape that matches the flag. For flag 2, day 5
                    // becomes "05"; for flag 3, month 3 and day 9 become "03-09"; flag 0 uses a
                    // four-digit year, then a two-digit month and day. Flag 1 stores the weekday
                    // string as repeatExpression rather than repeatDate. Each pick also updates
                    // the seed fields.
                    switch (alarmBean.getRepeatFlag()) {
                        case 2:
                            day = data.getIntExtra("key_date_day", 1);
                            String date = String.format("%02d", day);
                            alarmBean.setRepeatDate(date);
                            break;
                        case 3:
                            month = data.getIntExtra("key_date_month", 1);
                            day = data.getIntExtra("key_date_day", 1);
                            String dateMd = String.format("%02d-%02d", month, day);
                            alarmBean.setRepeatDate(dateMd);
                            break;
                        case 1:
                            String weekDays = data.getStringExtra("weekValue");
                            alarmBean.setRepeatExpression(weekDays);
                            break;
                        case 0:
                            year = data.getIntExtra("key_date_year", 2017);
                            month = data.getIntExtra("key_date_month", 1);
                            day = data.getIntExtra("key_date_day", 1);
                            String dateYmd = String.format("%04d-%02d-%02d", year, month, day);
                            alarmBean.setRepeatDate(dateYmd);
                            break;
                    }
                    //显示repeatDate
                    mItemHabitRepeatDate.setTextContent(alarmBean.getRepeatDateShow());
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets RESULT_OK as soon as a HasWifiResult arrives, so the caller sees success even if this
     * screen stays open. It finishes when the device has wifi, or when showWifiTips returns false.
     */
    @Override
    public void onReceive(Object event) {
        if (event instanceof HasWifiResult) {
            setResult(RESULT_OK);
            if (((HasWifiResult) event).isHasWifi() || !WifiUtils.showWifiTips(this, true)) {
                finish();
            }
        }

        super.onReceive(event);
    }

    /**
     * Detaches the presenter before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detach();
        }

        super.onDestroy();
    }

    /**
     * Builds the presenter through the UI component, with this activity in the module. It must
     * exist before any checkAdminPermission call.
     */
    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getHomeDetail();
    }

    /**
     * Returns true only when the presenter has a device holder and that holder is an admin. In
     * every other case, including no holder at all, it shows the permission toast and returns
     * false, so each gated tap by a non-admin toasts.
     */
    private boolean checkAdminPermission() {
        boolean admin;
        DeviceHolderBean holderBean = presenter.getDeviceHolder();
        if (holderBean != null && holderBean.isAdmin()) {
            admin = true;
        } else {
            showToastRes(R.string.toast_permission_admin);
            admin = false;
        }
        return admin;
    }
}
