/*
 * Shows a bottom-anchored, full-width picker for a year from 2007 up to the current calendar year.
 * The preselected year comes from the "key_year" extra. Confirm writes the chosen year string back
 * into the same intent with RESULT_OK; cancel just closes.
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheelYearActivity extends Activity {
    @BindView(R.id.wheelView)
    MyWheelView mWheelView;
    List<String> years;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_year);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ButterKnife.bind(this);
        initYears();
    }

    private void initYears() {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);

        String year = getIntent().getStringExtra("key_year");
        int currentYearInt;
        // A missing or non-numeric extra makes parseInt throw, so the wheel starts at the current
        // year instead.
        try {
            currentYearInt = Integer.parseInt(year);
        } catch (Exception e) {
            e.printStackTrace();
            currentYearInt = currentYear;
        }
        List<String> years = new ArrayList<>();
        for (int i = 2007; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }
        mWheelView.setItems(years);
        // The position is the year minus 2007, matching the list built above. For example, "2010"
        // selects index 3.
        mWheelView.setSeletion(currentYearInt - 2007);
    }

    @OnClick(R.id.tv_cancel)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirm() {
        // The selected item is the year text itself, so it is returned without conversion.
        String selectedItem = mWheelView.getSeletedItem();

        Intent data = getIntent();
        data.putExtra("key_year", selectedItem);
        setResult(RESULT_OK, data);
        finish();
    }


}
