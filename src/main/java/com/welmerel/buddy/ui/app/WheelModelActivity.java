/*
 * Bottom sheet picker over the setting_model string array, using the same layout as the location
 * frequency picker. The "setting_model" extra carries the selected index both ways. It is read
 * with a default of 0 to preselect the wheel, and overwritten on the launching Intent when confirm
 * is tapped. Cancel finishes without setting a result.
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

public class WheelModelActivity extends Activity {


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
        data.putExtra("setting_model", mWheelView.getSeletedIndex());
        setResult(RESULT_OK, data);
        finish();
    }

    private void initWheel() {
        List<String> wheelOption = Arrays.asList(getResources().getStringArray(R.array.setting_model));
        // The caller must supply an index within setting_model; it is passed to the wheel as is.
        int seletion = getIntent().getIntExtra("setting_model", 0);
        mWheelView.setItems(wheelOption);
        mWheelView.setSeletion(seletion);
    }
}
