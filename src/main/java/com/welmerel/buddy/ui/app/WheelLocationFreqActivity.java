/*
 * Bottom sheet picker whose labels come from the location_freq array, while the caller exchanges a
 * numeric value under "key_location_ferq_time". FrequencyFormatter converts that value to a wheel
 * index on entry and turns the chosen index back into a value on confirm.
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
import com.welmerel.buddy.utils.FrequencyFormatter;
import com.welmerel.buddy.view.MyWheelView;

import java.util.Arrays;
import java.util.List;

public class WheelLocationFreqActivity extends Activity {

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
        // The result is a value, not an index, which matches what initWheel expects on the next
        // launch.
        data.putExtra("key_location_ferq_time", FrequencyFormatter.indexToValue(this, mWheelView.getSeletedIndex()));
        setResult(RESULT_OK, data);
        finish();
    }

    private void initWheel() {
        List<String> wheelOption = Arrays.asList(getResources().getStringArray(R.array.location_freq));
        int[] locationFreqValues = getResources().getIntArray(R.array.location_freq_value);
        // When the caller passes no value, the last entry of location_freq_value is the default.
        // The wheel then opens on whichever position FrequencyFormatter maps that value to.
        int defaultFreq = locationFreqValues[locationFreqValues.length - 1];
        int seletion = getIntent().getIntExtra("key_location_ferq_time", defaultFreq);
        mWheelView.setItems(wheelOption);
        mWheelView.setSeletion(FrequencyFormatter.valueToIndex(this, seletion));
    }
}
