/*
 * Lets the user choose a date and a time for a story subscription, then asks the presenter to add
 * the subscription or, in the other case, to call cancelSubscribe for an existing one. The hour
 * wheel offers 5 to 22 and the minute wheel 0 to 59; the date comes from a popup that is built
 * with the already subscribed dates. The starting values come from intent extras, and a stored
 * subscription can override them. Presenter replies arrive through onReceive, which updates the
 * story, records the result intent, and may finish the page.
 */
package com.welmerel.buddy.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.buddy.libwheel.wheel.NumericWheelAdapter;
import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.bean.SubscribeBean;
import com.welmerel.buddy.bean.SubscribeDateResult;
import com.welmerel.buddy.bean.SubscribeInfoBean;
import com.welmerel.buddy.bean.SubscribeResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.StoryPresenter;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.WifiUtils;
import com.welmerel.buddy.view.DateSelectPopupWindow;
import com.welmerel.buddy.view.HeaderView;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅故事页面
 */
public class SubscribeStoryActivity extends BaseActivity {
    /**
     * Values for state. EDIT means the story has an active subscription whose stored date and time
     * are shown. ADD is the default when the intent carries no state.
     */
    public static final int STATE_EDIT = 1;
    public static final int STATE_ADD = 2;

    @BindView(R.id.wheelView_hour)
    WheelView mWheelViewHour;
    @BindView(R.id.wheelView_minute)
    WheelView mWheelViewMinute;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.tv_theme_title)
    TextView mTvThemeTitle;
    @BindView(R.id.tv_week_date)
    TextView mTvWeekDate;

    /**
     * Built in setTranslucentStatus; the results of its calls come back through onReceive.
     */
    private StoryPresenter presenter;
    /**
     * Stays null until the user picks a date or a stored subscription date is applied; while it is
     * null, buildSubscribeDate returns an empty string and confirm is refused.
     */
    private CalendarDay selectedDate;
    private DateSelectPopupWindow datePopup;
    private StoryBean story;
    private int state;
    /**
     * Offset between a wheel index and an hour: index 0 is 5 o'clock and index 5 is 10 o'clock.
     */
    private final int minHour = 5; //最小小时
    private final int maxHour = 22;  //最大小时
    /**
     * Starts empty in initView and is later replaced, never mutated, by onReceive; onDateClick's
     * reference check relies on that replacement.
     */
    private List<String> dateList;  //已经订阅的日期列表
    /**
     * Null until a subscription succeeds, so leaving before that returns RESULT_OK with no data.
     */
    private Intent resultIntent;
    private List<String> popupDates;  //the dateList the popup was built with

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_story);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initView();
    }

    private void setTranslucentStatus() {
        // The presenter must exist before initView runs, because initView calls
        // presenter.loadSubscribeDates.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getDeviceSetup();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        super.onBackPressed();
    }

    @OnClick(R.id.lin_date_selector)
    public void onDateClick() {
        // The popup is built once and reused, so the dateList and title given here are the ones
        // current when it is built; it is built again after the subscribed dates arrive.
        if (datePopup == null || popupDates != dateList) {
            popupDates = dateList;
            datePopup = new DateSelectPopupWindow(this, new DateSelectPopupWindow.OnDateSelectListener() {
                @Override
                public void onCancel() {
                    datePopup.dismiss();
                }

                @Override
                public void onDateSelected(CalendarDay date) {
                    selectedDate = date;
                    mTvWeekDate.setText(formatDate(date));
                    datePopup.dismiss();
                }
            }, dateList, story.getTitle());
        }
        // The four-argument showAsDropDown exists from API 19.
        if (Build.VERSION.SDK_INT >= 19) {
            datePopup.showAsDropDown(mHeaderView, 0, 0, Gravity.TOP);
        } else {
            datePopup.showAsDropDown(mHeaderView, 0, 0);
        }
    }

    private String formatDate(CalendarDay date) {
        // CalendarDay months are zero-based, hence the +1: month 0 is shown as 1月.
        return date.getYear() + "年" + (date.getMonth() + 1) + "月" + date.getDay() + "日，" + TimeUtils.formatWeekDay(date);
    }

    /**
     * 验证时间是否合法
     */
    private boolean isTimeValid() {
        // The hour comes from the wheel index plus minHour, for example index 17 gives 22.
        int currHour = mWheelViewHour.getCurrentItem() + minHour;
        int currMinute = mWheelViewMinute.getCurrentItem();
        if (currHour > 23 || currHour < 5 || (currHour == 23 && currMinute != 0) || (currHour == 5 && currMinute < 0)) {
            return false;
        }
        return true;
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked() {
        // An empty string means no date has been selected yet.
        String strSelectedDate = buildSubscribeDate();

        if (TextUtils.isEmpty(strSelectedDate)) {
            showToast("当前未选择订阅故事的日期");
            return;
        }

        if (!isTimeValid()) {
            showToast("当前允许的时间范围为5:00-23:00");
            return;
        }
        // A new subscription is added only when state is ADD and the story is unsubscribed. Any
        // other case, EDIT or ADD with subscribe set but status 0, goes to cancelSubscribe with
        // the existing subscription id.
        if (state == STATE_ADD && story.getSubscribe() == 0) {
            MobclickAgent.onEvent(this, "story_subscribe");
            //添加订阅
            presenter.addSubscribe(story.getId(), strSelectedDate);
        } else {
            // getSubscribeId must hold a numeric string, otherwise parseLong throws
            // NumberFormatException; loadSubscribeInfo and onReceive set it.
            long storyId = Long.parseLong(story.getSubscribeId());
            presenter.cancelSubscribe(storyId, strSelectedDate);
        }
    }

    /**
     * 构建订阅日期
     */
    private String buildSubscribeDate() {
        String strSelectedDate = "";
        if (selectedDate != null) {
            int year = selectedDate.getYear();
            int month = selectedDate.getMonth() + 1;
            int day = selectedDate.getDay();
            // Worked example: hour index 5 plus minHour 5 gives 10, minute index 30 gives 30, and
            // month 0 from CalendarDay becomes 1.
            int hour = mWheelViewHour.getCurrentItem() + minHour;
            int minute = mWheelViewMinute.getCurrentItem();
            // Fills label_date_format with year, month, day, hour and minute, in that order.
            strSelectedDate = String.format(getString(R.string.label_date_format),
                    year, month, day, hour, minute);
        }
        return strSelectedDate;
    }

    private void initView() {
        String time = getIntent().getStringExtra("key_time");
        story = getIntent().getParcelableExtra("key_story");
        // Only a starting value; updateButtonState may replace it from the story's subscription
        // fields.
        state = getIntent().getIntExtra("key_story_state", STATE_ADD);
        if (state == STATE_ADD) {
            mBtnConfirm.setText("确认添加");
        } else {
            mBtnConfirm.setText("确定");
        }
        // With no time extra, the default "10:00" puts the hour wheel on index 5 and the minute
        // wheel on 0.
        if (TextUtils.isEmpty(time)) {
            time = "10:00";
        }
        int[] times = TimeUtils.parseHourMinute(time);
        int hour = times[0];
        mWheelViewHour.setAdapter(new NumericWheelAdapter(5, 22));
        mWheelViewHour.setCyclic(false);
        mWheelViewHour.setCurrentItem(hour - minHour);

        int minute = times[1];
        mWheelViewMinute.setAdapter(new NumericWheelAdapter(0, 59));
        mWheelViewMinute.setCyclic(true);
        mWheelViewMinute.setCurrentItem(minute);

        dateList = new ArrayList<>();
        // Without a parcelled story, one is built from the name and id extras and the state from
        // the intent is kept; otherwise updateButtonState derives the state from the story.
        if (story == null) {
            story = new StoryBean();
            String theme = getIntent().getStringExtra("key_story_name");
            long themeId = getIntent().getLongExtra("key_story_id", 0);
            story.setTitle(theme);
            story.setId(themeId);
        } else {
            updateButtonState();
        }
        mTvThemeTitle.setText(story.getTitle());
        // Must run after story is set, because it writes into story and may change state again.
        loadSubscribeInfo();
        presenter.loadSubscribeDates();
    }

    private void applyStoredDate(String subscribeDate) {
        // Trace: "yyyy-MM-dd HH:mm:ss" loses its last three characters (":ss"), then the dashes
        // and the space become colons, giving five parts: year, month, day, hour, minute.
        String tmp = subscribeDate.substring(0, subscribeDate.length() - 3);
        tmp = tmp.replace("-", ":");
        tmp = tmp.replace(" ", ":");
        String[] array = tmp.split(":");
        if (array.length > 2) {
            int year = Integer.parseInt(array[0]);
            int month = Integer.parseInt(array[1]);
            // CalendarDay expects a zero-based month, while the stored string is one-based.
            month--;  //月份要减一处理
            int day = Integer.parseInt(array[2]);
            int hour = Integer.parseInt(array[3]);
            int minute = Integer.parseInt(array[4]);
            selectedDate = CalendarDay.from(year, month, day);
            mTvWeekDate.setText(formatDate(selectedDate));

            int[] times = TimeUtils.parseHourMinute(hour + ":" + minute);
            mWheelViewHour.setCurrentItem(times[0] - minHour);
            mWheelViewMinute.setCurrentItem(times[1]);

        } else {
            // With two or fewer parts, the trimmed string is read as hour:minute only and the
            // selected date is left unchanged.
            int[] times = TimeUtils.parseHourMinute(tmp);
            mWheelViewHour.setCurrentItem(times[0] - minHour);
            mWheelViewMinute.setCurrentItem(times[1]);
        }
    }

    @Override
    public void onReceive(Object object) {
        super.onReceive(object);
        if (object instanceof SubscribeResult) {
            SubscribeBean subscribeBean = ((SubscribeResult) object).getData();
            // The stored date is rebuilt from the current selection, so a later edit of this story
            // restores the same date and time.
            story.setSubscribeId(subscribeBean.getSubscribeId() + "");
            story.setSubscribeDate(buildSubscribeDate());
            story.setSubscribe(1);
            story.setStatus(1); //订阅成功
            // The result intent carries the updated story; it is also kept in resultIntent so a
            // later back press returns it too.
            Intent intent = new Intent(getBaseContext(), SubscribeStoryActivity.class);
            intent.putExtra("key_story", story);
            resultIntent = intent;
            setResult(Activity.RESULT_OK, intent);
            //有 Wi-Fi，或手机未连接 Wi-Fi 时关闭页面
            boolean shouldFinish = true;
            // When hasWifi is true the page finishes; when it is false, the page stays open only
            // while the phone is connected to Wi-Fi.
            if (!((SubscribeResult) object).getData().isHasWifi()) {
                boolean conn = WifiUtils.isWifiConnected(this);
                shouldFinish = !conn;
            }
            if (shouldFinish) {
                finish();
            }

        } else if (object instanceof SubscribeDateResult) {
            // Replacing the reference makes onDateClick rebuild the popup with these dates on its
            // next open.
            dateList = ((SubscribeDateResult) object).getData();
        }
    }

    /**
     * 加载订阅信息
     */
    private void loadSubscribeInfo() {
        // An optional extra; when present, its fields override the story's subscription fields and
        // therefore the state.
        SubscribeInfoBean info = getIntent().getParcelableExtra("key_story_subscribe");
        if (info != null) {
            story.setSubscribeId(info.getSubscribeId() + "");
            story.setSubscribe(info.getSubscribe());
            story.setStatus(info.getStatus());
            story.setSubscribeDate(info.getSubscribeDate());
            updateButtonState();
        }
    }

    private void updateButtonState() {
        // Unsubscribed, or subscribed with status 0, both count as ADD; only subscribed with a
        // nonzero status is EDIT and shows the stored date.
        if (story.getSubscribe() == 0) {
            //未订阅
            state = STATE_ADD;
            mBtnConfirm.setText("确认添加");
        } else if (story.getStatus() == 0) {
            state = STATE_ADD;
            mBtnConfirm.setText("确认添加");
        } else {
            //已订阅成功
            state = STATE_EDIT;
            // Expects the stored date format that applyStoredDate parses.
            applyStoredDate(story.getSubscribeDate());
            mBtnConfirm.setText("确定");
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because the presenter is created in setTranslucentStatus.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
