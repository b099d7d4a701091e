/*
 * Shows step statistics for a chosen period and lets an admin change the daily step goal. On start
 * it requests the plan and checks the today tab. Each tab change becomes a count request for a
 * date range. Replies reach onReceive as StepPlanResult or StepCountResult, and showStepCount
 * draws the count replies. planValue is shared by every path: the plan reply, a count reply that
 * carries a plan, and the goal screen's result all overwrite it and refresh the plan label.
 */
package com.welmerel.buddy.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.StepCountBean;
import com.welmerel.buddy.bean.StepCountResult;
import com.welmerel.buddy.bean.StepPlanResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.StepCountPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.StepArcView;
import com.welmerel.buddy.view.StepRoundView;

/**
 * 健康计步：今日步数和目标的完成度（弧形），以及今日、近7天、近30天的总步数、里程、卡路里和达标天数（刻度环）。
 * 标题栏右侧设置每日目标步数。
 */
public class HealthyStepActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.rg_step_type)
    RadioGroup mRgStepType;
    @BindView(R.id.step_arc_view)
    StepArcView mStepArcView;
    @BindView(R.id.tv_step_count)
    TextView mTvStepCount;
    @BindView(R.id.tv_step_plan)
    TextView mTvStepPlan;
    @BindView(R.id.step_round_view)
    StepRoundView mStepRoundView;
    @BindView(R.id.tv_step_goals)
    TextView mTvStepGoals;
    @BindView(R.id.tv_step_total)
    TextView mTvStepTotal;
    @BindView(R.id.tv_step_distance)
    TextView mTvStepDistance;
    @BindView(R.id.tv_step_calory)
    TextView mTvStepCalory;

    /**
     * Request code for the goal picker; onActivityResult accepts only this code.
     */
    private static final int REQUEST_STEP_PLAN = 1;

    /**
     * The "type" sent with a count request, one per tab: today, the last 7 and the last 30 days.
     */
    private static final int TYPE_DAY = 1;
    private static final int TYPE_WEEK = 2;
    private static final int TYPE_MONTH = 3;

    /**
     * Kept as a long so that (days - 1) * DAY_MILLIS is computed in long arithmetic.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private StepCountPresenter presenter;
    private DeviceAlarmPresenter holderPresenter;

    /**
     * 每日目标步数; WheelStepActivity also starts from 1000 when none is known.
     */
    private int planValue = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_step);
        ButterKnife.bind(this);
        initPresenter();
        // The label first shows the default 1000 until a reply brings the real plan.
        mTvStepPlan.setText(getString(R.string.label_step_plan, planValue));
        mRgStepType.setOnCheckedChangeListener(this);
        // The plan request goes out before the count request that the tab check below triggers.
        presenter.loadStepPlan();
        // Checking the first tab loads today's count through onCheckedChanged.
        mRgStepType.check(R.id.rb_step_day);
    }

    private void initPresenter() {
        UiComponent component = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        presenter = component.getDeviceConfig();
        holderPresenter = component.getHomeDetail();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than the week and month tabs, including -1 for no selection, falls back to
        // today.
        switch (checkedId) {
            case R.id.rb_step_week:
                loadStepCount(TYPE_WEEK, 7);
                break;
            case R.id.rb_step_month:
                loadStepCount(TYPE_MONTH, 30);
                break;
            default:
                loadStepCount(TYPE_DAY, 1);
                break;
        }
    }

    /**
     * Asks for the days up to and including today, as "yyyy-MM-dd" dates.
     */
    private void loadStepCount(int type, int days) {
        long now = System.currentTimeMillis();
        String today = TimeUtils.formatDate(now);
        // For days = 7 the start is 6 × 86,400,000 ms before now, so both dates count and the
        // range covers 7 calendar days; for days = 1 start equals today.
        String start = TimeUtils.formatDate(now - (days - 1) * DAY_MILLIS);
        presenter.loadStepCount(type, start, today);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 设置目标步数; WheelStepActivity saves the plan itself and returns it.
     */
    @OnClick(R.id.layout_header_right)
    public void onPlanClick() {
        DeviceHolderBean holder = holderPresenter.getDeviceHolder();
        // A missing holder is treated like a non-admin and only gets the toast.
        if (holder != null && holder.isAdmin()) {
            ActivityLauncher.openWheelStep(this, REQUEST_STEP_PLAN, planValue);
        } else {
            showToastRes(R.string.toast_permission_admin);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_STEP_PLAN && resultCode == Activity.RESULT_OK && data != null) {
            // If the extra is missing, the current planValue stays as it is.
            planValue = data.getIntExtra("key_date_step", planValue);
            mTvStepPlan.setText(getString(R.string.label_step_plan, planValue));
            // The goal days of the shown period depend on the plan.
            onCheckedChanged(mRgStepType, mRgStepType.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof StepPlanResult) {
            StepPlanResult.DataBean plan = ((StepPlanResult) data).getData();
            // A missing plan or a value of 0 or less keeps the current goal.
            if (plan != null && plan.getPlanValue() > 0) {
                planValue = plan.getPlanValue();
                mTvStepPlan.setText(getString(R.string.label_step_plan, planValue));
            }
        } else if (data instanceof StepCountResult) {
            StepCountBean count = ((StepCountResult) data).getData();
            if (count != null) {
                showStepCount(count);
            }
        }
        // The base class sees every reply after the screen has handled it.
        super.onReceive(data);
    }

    private void showStepCount(StepCountBean count) {
        // A count reply can carry the plan too; a positive one replaces planValue before the arc
        // is drawn, so the arc uses it.
        if (count.getPlanValue() > 0) {
            planValue = count.getPlanValue();
            mTvStepPlan.setText(getString(R.string.label_step_plan, planValue));
        }
        // 今日步数占目标的比例
        mStepArcView.setProgress(planValue, count.getDailyValue());
        mTvStepCount.setText(String.valueOf(count.getDailyValue()));

        // 达标天数占所选天数的比例，每个刻度一份
        int days = count.getStepData() == null ? 0 : count.getStepData().size();
        mStepRoundView.clearNumList();
        if (days > 0) {
            // Integer division rounds down. For 3 goal days out of 7, 3 × TICK_COUNT / 7 ticks are
            // marked. The days > 0 guard above avoids dividing by zero when no daily data comes
            // back.
            int ticks = count.getGoals() * StepRoundView.TICK_COUNT / days;
            for (int i = 0; i < ticks; i++) {
                mStepRoundView.setNumList(i);
            }
        }
        // The tick list was rebuilt directly, so the ring is redrawn here.
        mStepRoundView.invalidate();
        mTvStepGoals.setText(getString(R.string.label_step_goals, count.getGoals(), days));

        mTvStepTotal.setText(getString(R.string.label_step_total, count.getStepValue()));
        mTvStepDistance.setText(getString(R.string.label_step_distance, count.getDistance()));
        // The calorie value is turned into a string before formatting, unlike the distance.
        mTvStepCalory.setText(getString(R.string.label_step_calory, String.valueOf(count.getCalory())));
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Only the count presenter is detached here.
            presenter.detachView();
        }
        super.onDestroy();
    }
}
