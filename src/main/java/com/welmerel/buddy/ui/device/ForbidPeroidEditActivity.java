/*
 * Adds or edits one ForbidPeriodBean: initViews takes it from the intent or builds a default, the
 * time-range and weekday pickers write their results into it through onActivityResult, and
 * onSaveClick sends it to ForbidPeriodPresenter as an add or an update. showPeriod redraws both
 * rows from the bean after each change. Every click that changes or saves the period first passes
 * checkAdmin, which asks the same presenter for the device holder, and any NetworkResult reply
 * closes the screen with RESULT_OK.
 */
package com.welmerel.buddy.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.ForbidPeriodBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.ForbidPeriodPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加或编辑一个上课禁用时段（时间段和重复日期）。时段由 "key_forbid_peroid" 传入，没有时为添加。
 * 保存成功后以 RESULT_OK 返回，列表页随之刷新。
 */
public class ForbidPeroidEditActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_forbid_peroid_time)
    MyItemView mItemForbidPeroidTime;
    @BindView(R.id.item_forbid_peroid_repeat)
    MyItemView mItemForbidPeroidRepeat;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * These request codes tell onActivityResult which picker returned.
     */
    private final int requestTime = 10;
    /**
     * These stay final with literal values because the switch in onActivityResult needs constants
     * for its case labels.
     */
    private final int requestRepeat = 11;

    private ForbidPeriodPresenter presenter;
    private ForbidPeriodBean periodBean;
    private boolean isAddMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forbid_peroid_edit);
        ButterKnife.bind(this);
        // getDeviceSettings gives the period presenter, which also answers checkAdmin.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getDeviceSettings();
        initViews();
    }

    private void initViews() {
        periodBean = getIntent().getParcelableExtra("key_forbid_peroid");
        isAddMode = periodBean == null;
        if (isAddMode) {
            // 新时段默认周一到周五 08:00-11:30
            periodBean = new ForbidPeriodBean();
            periodBean.setStartTime("08:00");
            periodBean.setEndTime("11:30");
            // The seven-character expression holds the repeat days; TimeUtils.formatRepeat turns
            // it into the row text, and only the weekday picker changes it.
            periodBean.setRepeatExpression("0111110");
            // New periods start switched on.
            periodBean.setState(ForbidPeriodBean.STATE_ON);
            mHeaderView.setTitle(R.string.title_forbid_peroid_add);
        } else {
            mHeaderView.setTitle(R.string.title_forbid_peroid_edit);
        }
        showPeriod();
    }

    private void showPeriod() {
        // Called after creation and after each picker result, so both rows always show the bean's
        // current values.
        mItemForbidPeroidTime.setTextContent(periodBean.getTimeString());
        mItemForbidPeroidRepeat.setTextContent(TimeUtils.formatRepeat(periodBean.getRepeatExpression()));
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.item_forbid_peroid_time)
    public void onTimeClick() {
        if (checkAdmin()) {
            // The current start and end are passed so the picker opens on the existing range.
            ActivityLauncher.openWheelTimeRange(this, requestTime, periodBean.getStartTime(), periodBean.getEndTime());
        }
    }

    @OnClick(R.id.item_forbid_peroid_repeat)
    public void onRepeatClick() {
        if (checkAdmin()) {
            ActivityLauncher.openWeekDay(this, requestRepeat, periodBean.getRepeatExpression());
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onSaveClick() {
        if (checkAdmin()) {
            // The presenter takes a list, so the single period is wrapped.
            List<ForbidPeriodBean> periods = new ArrayList<>();
            periods.add(periodBean);
            // The reply (tag 3 for add, 4 for update) closes the screen in onReceive.
            if (isAddMode) {
                presenter.addForbidPeriods(periods);
            } else {
                presenter.updateForbidPeriods(periods);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the period unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case requestTime:
                    // Both ends of the range come back together from the one time-range picker.
                    periodBean.setStartTime(data.getStringExtra("key_time"));
                    periodBean.setEndTime(data.getStringExtra("key_time_end"));
                    break;
                case requestRepeat:
                    periodBean.setRepeatExpression(data.getStringExtra("weekValue"));
                    break;
                default:
                    break;
            }
            // Redraws after any OK result with data, including one under an unknown code.
            showPeriod();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof NetworkResult) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onReceive(data);
    }

    /**
     * A missing device holder counts as not admin, and the user sees the permission toast.
     */
    private boolean checkAdmin() {
        // Asked on each click, not cached, so a holder change seen by the presenter applies
        // immediately.
        DeviceHolderBean deviceHolder = presenter.getDeviceHolder();
        if (deviceHolder != null && deviceHolder.isAdmin()) {
            return true;
        }
        showToastRes(R.string.toast_permission_admin);
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter from this view; the null check covers a presenter that was never
        // created.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
