/*
 * Shows a list of HabitBean reminders, with the current time, in a titleless dialog and records
 * when it was shown. onCreate binds the views and lets setupViews fill the title, the time and the
 * HabitAlertAdapter list. It then stores the current time under "key_habit_alert_last" in
 * UserSettings. The back and confirm buttons both just dismiss.
 */
package com.welmerel.buddy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter3.HabitAlertAdapter;
import com.welmerel.buddy.bean.HabitBean;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.UserSettings;

import java.util.Date;
import java.util.List;

public class AlertHabitDialog extends Dialog {
    private List<HabitBean> habits;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btn_confirm)
    TextView mBtnConfirm;
    private HabitAlertAdapter adapter;

    public AlertHabitDialog(Context context, List<HabitBean> habits) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.habits = habits;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_habit_alert);
        ButterKnife.bind(this);
        setupViews();
        // Written on every creation, after the views are set up, as a Long of epoch milliseconds.
        UserSettings.getInstance().putValue(getContext(), "key_habit_alert_last", Long.valueOf(System.currentTimeMillis()));
    }

    private void setupViews() {
        // A null list leaves the title as the layout defines it, and null is still passed to the
        // adapter below.
        if (habits != null) {
            // The title shows the count, so 3 habits puts 3 in the parentheses. %01d adds no
            // padding.
            mTvTitle.setText(String.format("习惯提醒(%01d)", habits.size()));
            // Above six entries the list height is capped at 250 dp so it scrolls instead of
            // growing. The cast requires the RecyclerView's parent to be a LinearLayout.
            if (habits.size() > 6) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
                params.height = ScreenUtils.dpToPx(AppApplication.getAppContext(), 250.0F);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                mRecyclerView.setLayoutParams(params);
            }
        }

        mTvTime.setText(TimeUtils.formatTime(new Date()));

        // The adapter takes the RecyclerView itself and is attached before setData is called.
        adapter = new HabitAlertAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AppApplication.getAppContext()));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(AppApplication.getAppContext(), 1));

        adapter.setData(habits);
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.btn_confirm:
                dismiss();
                break;
        }
    }
}
