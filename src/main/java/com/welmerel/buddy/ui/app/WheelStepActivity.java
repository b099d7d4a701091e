/*
 * Full-screen step goal editor. A MyWheelView offers goals from 1000 to 10000 in steps of 1000,
 * the current value shows in a text view, and updateTips picks a tip for it. Confirming submits
 * the goal through a StepCountPresenter. The activity finishes with the goal in "key_date_step"
 * only when onReceive gets a NetworkResult, so the result waits for the presenter's reply rather
 * than the tap.
 */
package com.welmerel.buddy.ui.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.StepCountPresenter;
import com.welmerel.buddy.view.MyWheelView;

import java.util.ArrayList;
import java.util.List;

public class WheelStepActivity extends BaseActivity {


    private StepCountPresenter presenter;
    /**
     * Upper bound of the wheel; with a step of 1000 it yields maxStep / 1000 = 10 options.
     */
    private final int maxStep = 10000;
    private List<String> stepOptions = new ArrayList<>();
    @BindView(R.id.wheelView_day)
    MyWheelView mWheelViewDay;

    @BindView(R.id.tv_step_tips)
    TextView mTvStepTips;

    @BindView(R.id.tv_step_target)
    TextView mTvStepTarget;
    private int stepTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_step);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initWheelViews();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    private void setTranslucentStatus() {
        // Builds the presenter from a UI component given an ActivityModule for this activity;
        // onViewClicked depends on it being set.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getDeviceConfig();
    }

    private void initWheelViews() {
        mWheelViewDay.setLineColor(android.graphics.Color.TRANSPARENT);
        mWheelViewDay.setColorNormal(Color.parseColor("#E6F2FD"));
        mWheelViewDay.setColorNormal(Color.parseColor("#6CB9FE"));
        // Defaults to 1000 when the caller passes no goal; the text and tip are set from it before
        // the wheel is filled.
        stepTarget = getIntent().getIntExtra("key_date_step", 1000);
        mTvStepTarget.setText(stepTarget + "");
        updateTips(stepTarget + "");

        for (int i = 1; i <= maxStep / 1000; i++) {
            String option = i * 1000 + "";
            stepOptions.add(option);
        }
        mWheelViewDay.setItems(stepOptions);
        // Maps a goal to its position: 5000 / 1000 - 1 = 4, the fifth option. Integer division
        // rounds other goals down, so 3500 gives index 2.
        mWheelViewDay.setSeletion((stepTarget / 1000) - 1);
        // Each wheel change refreshes the tip and the shown goal, but nothing is submitted until
        // confirm.
        mWheelViewDay.setOnWheelViewListener(new MyWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                updateTips(item);
                mTvStepTarget.setText(item);

            }
        });
    }

    private void updateTips(String item) {
        // Switches on the label text, so only the exact strings the wheel produces match; anything
        // else clears the tip.
        switch (item) {
            case "1000":
            case "2000":
            case "3000":
            case "4000":
                mTvStepTips.setText("还可以多走一点啊");
                break;
            case "5000":
            case "6000":
                mTvStepTips.setText("哇，不错呀");
                break;
            case "7000":
            case "8000":
                mTvStepTips.setText("你是我的偶像哦");
                break;
            case "9000":
                mTvStepTips.setText("哈 要胜利啦");
                break;
            case "10000":
                mTvStepTips.setText("超神啦");
                break;
             default:
                 mTvStepTips.setText("");
                 break;

        }
    }

    @OnClick(R.id.layout_header_right)
    public void onViewClicked() {
        // An empty selection is skipped. Otherwise the label is parsed back to an int and saved in
        // stepTarget before it is submitted.
        if (!TextUtils.isEmpty(mWheelViewDay.getSeletedItem())) {
            int step = Integer.parseInt(mWheelViewDay.getSeletedItem());
            stepTarget = step;
            presenter.submitStepData(step);
        }
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof NetworkResult) {
            showToast("设置成功");
            // The step returned is the value that was submitted, not the wheel at reply time.
            int step = stepTarget;
            Intent intent = new Intent();
            intent.putExtra("key_date_step", step);
            setResult(RESULT_OK, intent);
            finish();
        }
        // The base class still receives every object, including a NetworkResult handled above.
        super.onReceive(data);
    }
}
