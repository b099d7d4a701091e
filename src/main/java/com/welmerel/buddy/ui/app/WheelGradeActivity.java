/*
 * Shows a bottom-anchored, full-width picker of school years from a string array, preselects the
 * year passed in the "school_year" extra and, on confirm, returns the wheel position in that same
 * extra. The value 99 stands for the last array entry in both directions, so callers never see the
 * real last index.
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

import com.buddy.libwheel.wheel.ArrayWheelAdapter;
import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;

public class WheelGradeActivity extends Activity {

    @BindView(R.id.wheelView)
    WheelView mWheelView;

    String[] schoolYears;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel_grade);
        // Gravity and size are set on the window after setContentView so the activity appears as a
        // sheet across the bottom of the screen.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        initWheel();
    }

    private void initWheel() {

        int chooseSchoolYear = 0;

        if (getIntent().hasExtra("school_year")) {
            // The extra is used as the wheel position, with 99 meaning the last entry. Without it
            // the wheel starts at index 0.
            chooseSchoolYear = getIntent().getIntExtra("school_year", 0);
        }
        schoolYears = getResources().getStringArray(R.array.device_holder_school_year);
        // Example: with six entries, an incoming 99 becomes index 5 and confirming on index 5
        // sends 99 back; indices 0 to 4 pass through unchanged.
        if (chooseSchoolYear == 99) {
            chooseSchoolYear = schoolYears.length - 1;
        }
        mWheelView.setAdapter(new ArrayWheelAdapter<>(schoolYears));
        mWheelView.setCurrentItem(chooseSchoolYear);
        mWheelView.setCyclic(true);
    }

    @OnClick(R.id.tv_cancel)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.tv_confirm)
    public void onConfirm() {


        int resultYear = mWheelView.getCurrentItem();
        // the last entry is reported as 99
        if (resultYear == schoolYears.length - 1) {
            resultYear = 99;
        }
        // The launching Intent is reused as the result, so any other extras it carried go back to
        // the caller as well.
        Intent data = getIntent();
        data.putExtra("school_year", resultYear);
        setResult(RESULT_OK, data);
        finish();
    }
}
