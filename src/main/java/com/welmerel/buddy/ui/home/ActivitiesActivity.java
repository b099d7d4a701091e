/*
 * Shows the campaign list as two tabs, ongoing and ended, each an ActivitiesFragment placed in
 * layout_contains and switched by the radio group. A tab's fragment is added the first time it is
 * selected and only hidden or shown afterwards, so its list and scroll state survive switching.
 * checkedId records the tab on screen, and onCheckedChanged hides that tab before showing the new
 * one. Each fragment gets a fixed tag so that it can be found again after the activity is
 * recreated. The header's right area opens the detail screen with id 0.
 */
package com.welmerel.buddy.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.HeaderView;

/**
 * 功能：活动列表
 */
public class ActivitiesActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.radioButton_now)
    RadioButton mRadioButtonNow;
    @BindView(R.id.radioButton_expired)
    RadioButton mRadioButtonExpired;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.layout_contains)
    LinearLayout mLayoutContains;

    /**
     * Radio id of the tab on screen. It starts at 0, which matches neither radio id, so the first
     * switch hides nothing.
     */
    private int checkedId;
    /**
     * Each stays null until its tab is first selected and is then reused on every later switch.
     */
    private Fragment nowFragment, expiredFragment;

    private final String nowFragmentTag = "nowFragment", expiredFragmentTag = "expiredFragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activies);
        ButterKnife.bind(this);
        disableStats();
        // After recreation the fragment manager has already re-added the fragments, so they are
        // fetched by tag rather than built and added a second time.
        if (savedInstanceState != null) {
            nowFragment = getSupportFragmentManager().findFragmentByTag(nowFragmentTag);
            expiredFragment = getSupportFragmentManager().findFragmentByTag(expiredFragmentTag);
        }
        setTranslucentStatus();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.layout_header_right)
    public void onRight() {
        ActivityLauncher.openActivitiesDetailById((Context) this, 0);
    }

    /**
     * 页面部分初始化
     */
    private void setTranslucentStatus() {
        mRadioGroup.setOnCheckedChangeListener(this);
        // Calls the listener directly to open the ongoing tab on start, which adds its fragment
        // the first time.
        onCheckedChanged(mRadioGroup, R.id.radioButton_now);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Selecting the tab already shown does nothing, which also keeps the same fragment from
        // being added twice.
        if (this.checkedId == checkedId) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // This must run before checkedId changes, because hideCurrentFragment reads the old id to
        // choose which fragment to hide.
        hideCurrentFragment(transaction);
        this.checkedId = checkedId;
        switch (checkedId) {
            case R.id.radioButton_now:
                if (nowFragment == null) {
                    nowFragment = ActivitiesFragment.newInstance(false);
                    transaction.add(R.id.layout_contains, nowFragment, nowFragmentTag);
                } else {
                    transaction.show(nowFragment);
                }
                break;
            case R.id.radioButton_expired:
                if (expiredFragment == null) {
                    expiredFragment = ActivitiesFragment.newInstance(true);
                    transaction.add(R.id.layout_contains, expiredFragment, expiredFragmentTag);
                } else {
                    transaction.show(expiredFragment);
                }
                break;
        }
        // The hide, add and show steps share one transaction, so the swap is applied as a single
        // change.
        transaction.commit();

    }

    /**
     * Hides the previous tab's fragment. Any id other than the two radio ids, such as the starting
     * 0, leaves the transaction unchanged.
     */
    private void hideCurrentFragment(FragmentTransaction transaction) {
        switch (checkedId) {
            case R.id.radioButton_now:
                transaction.hide(nowFragment);
                break;
            case R.id.radioButton_expired:
                transaction.hide(expiredFragment);
                break;
        }
    }
}
