/*
 * Shows one day's habit records in a list under a week calendar strip. initViews sets up the list
 * and the strip, then loads today. Each tapped day goes through loadDay, which stores the date in
 * playDate, shows the loading state and asks the presenter for that day's habits. onReceive fills
 * the adapter from a HabitListResult or shows the empty page. onError2 shows an error page whose
 * reload button repeats the request for playDate. onDestroy detaches the presenter and releases
 * the view bindings.
 */
package com.welmerel.buddy.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.HabitHistoryAdapter;
import com.welmerel.buddy.bean.CalendarData;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.bean.HabitListResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.home.presenter.HabitPresenter;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.WeekCalendar;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 习惯记录：按天查看习惯的完成情况。Today is shown first; a day picked on the week strip loads that
 * day ("yyyy-MM-dd").
 */
public class UserHabitHistroyActivity extends BaseActivity {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.week_calendar)
    WeekCalendar mWeekCalendar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy.
     */
    private Unbinder unbinder;
    /**
     * Built in initPresenter; loadDay and onDestroy both use it.
     */
    private HabitPresenter presenter;
    private HabitHistoryAdapter adapter;
    /**
     * Day of the last request, reloaded by the error page.
     */
    private String playDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_habit_histroy);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        unbinder = ButterKnife.bind(this);
        // initPresenter runs before initViews because initViews ends in loadDay, which needs the
        // presenter.
        initPresenter();
        initViews();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new HabitHistoryAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        mWeekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(CalendarData data) {
                // The tapped day's parts are joined by dashes, so every request takes the same
                // form as the "yyyy-MM-dd" date used for today.
                loadDay(mWeekCalendar.formatDate(data, "%s-%s-%s"));
            }
        });
        // The first load runs before any tap, so the page opens on today.
        loadDay(TimeUtils.formatDate(new Date()));
    }

    private void loadDay(String date) {
        // playDate is stored before the request goes out, so a failure reloads the day that
        // failed.
        playDate = date;
        showLoading();
        presenter.searchHabits(date);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @Override
    public void onError2(Throwable throwable) {
        mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The error page is replaced with the content view before loadDay shows
                        // the loading state again.
                        mProgressLayout.showContent();
                        loadDay(playDate);
                    }
                });
        // The error page is set up first, then the base class does its own error handling.
        super.onError2(throwable);
    }

    @Override
    public void onReceive(Object object) {
        super.onReceive(object);
        // Events of any other type go only to the base class.
        if (object instanceof HabitListResult) {
            List<HabitBean> list = ((HabitListResult) object).getData();
            if (list == null || list.size() == 0) {
                // The previous day's rows go too, behind the empty page.
                adapter.setData(new ArrayList<HabitBean>());
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_habit_histroy), "");
            } else {
                mProgressLayout.showContent();
                adapter.setData(list);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Both fields are null-checked in case onCreate did not get far enough to set them.
        if (presenter != null) {
            presenter.detachView();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getHomeRoot();
    }
}
