/*
 * Shows a three-page welcome ViewPager before the first real screen. Each page is inflated here,
 * and its exit control is the back text on pages one and two or the go button on page three. Every
 * exit control leads to onClick, which records that the guide was seen and then routes onward.
 * Routing reads the stored device id and token expiry to pick the main screen or the login screen,
 * then finishes the guide.
 */
package com.welmerel.buddy.ui.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.BannerPagerAdapter;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.UserSettings;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Page layouts in display order. setTranslucentStatus reads them by index 0 to 2 and adds the
     * pages in that order.
     */
    private static final int[] layoutIds = new int[]{
            R.layout.layout_welcome_page1,
            R.layout.layout_welcome_page2,
            R.layout.layout_welcome_page3,
    };
    @BindView(R.id.vg_welcome)
    ViewPager mVgWelcome;
    private BannerPagerAdapter adapter;
    private TextView page1BackView;
    private TextView page2BackView;
    private Button welcomeGoButton;
    private List<View> pages;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        pages = new ArrayList<>();

        // Inflated with no parent because the adapter, not this call, attaches each page to the
        // pager.
        View page1 = LayoutInflater.from(this).inflate(layoutIds[0], null);
        page1BackView = page1.findViewById(R.id.tv_page1_back);
        page1BackView.setOnClickListener(this);
        pages.add(page1);

        View page2 = LayoutInflater.from(this).inflate(layoutIds[1], null);
        page2BackView = page2.findViewById(R.id.tv_page2_back);
        page2BackView.setOnClickListener(this);
        pages.add(page2);

        View page3 = LayoutInflater.from(this).inflate(layoutIds[2], null);
        welcomeGoButton = page3.findViewById(R.id.btn_welcome_go);
        welcomeGoButton.setOnClickListener(this);
        pages.add(page3);

        // The adapter gets the finished list, so all three pages exist before the pager first
        // draws.
        adapter = new BannerPagerAdapter(pages);
        mVgWelcome.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Written before routing, whichever of the three controls was tapped.
        AppSettings.getInstance().put(this, "budday_isFirst", false);
        routeAfterGuide();
    }

    // Opens the main screen only if a device is stored and the token stays valid for more than ten minutes.
    private void routeAfterGuide() {
        boolean isDeviceEmpty = TextUtils.isEmpty(UserSettings.getInstance().getDeviceId());
        // Defaults to 0 when nothing is stored. Then the difference below is negative and the user
        // goes to login.
        long accessTokenExpired = (long) UserSettings.getInstance().get(this, "accessTokenExpired", (long) 0);
        // 10 * 60 * 1000 = 600000 ms. An expiry 15 minutes ahead gives 900000 > 600000, which
        // opens the main screen if a device id exists. An expiry 5 minutes ahead goes to login.
        if (accessTokenExpired - System.currentTimeMillis() > 10 * 60 * 1000 && !isDeviceEmpty) {
            ActivityLauncher.openMainActivity(this);
        } else {
            ActivityLauncher.logoutToLogin(this);
        }
        // Finishing after either launch removes the guide from the back stack.
        finish();
    }

}
