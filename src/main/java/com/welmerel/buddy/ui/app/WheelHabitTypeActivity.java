/*
 * Bottom sheet picker for a habit repeat type that fills a MyWheelView from the habit_repeat_type
 * string array. It preselects the index passed in the "habit_repeat_type" extra, using 0 when
 * absent. On confirm it writes the selected index back under the same key on the launching Intent.
 * It reuses the location frequency layout.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.MyWheelView;

import java.util.Arrays;
import java.util.List;

public class WheelHabitTypeActivity extends Activity {


    @BindView(R.id.wheelView)
    MyWheelView mWheelView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_location_freq);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initWheel();
    }

    @OnClick(R.id.tv_cancel)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        Intent data = getIntent();
        data.putExtra("habit_repeat_type", mWheelView.getSeletedIndex());
        setResult(RESULT_OK, data);
        finish();
    }

    private void initWheel() {
        List<String> wheelOption = Arrays.asList(getResources().getStringArray(R.array.habit_repeat_type));
        // The extra is a position in the array, not a value, so reordering the array changes what
        // stored indices mean.
        int seletion = getIntent().getIntExtra("habit_repeat_type", 0);
        mWheelView.setItems(wheelOption);
        mWheelView.setSeletion(seletion);
    }
}
