/*
 * Binds GuardFragment's view fields to a given root view and routes clicks from that layout to the
 * fragment's handler methods. Each id is looked up under source. Views that have a field are cast
 * and stored on the fragment, and clickable views are also kept here so unbind can later remove
 * their listeners. Four clickable views have no field and exist here only as listeners. unbind may
 * run once and clears everything the constructor set.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class GuardFragment_ViewBinding implements Unbinder {
    private GuardFragment target;

    private View viewAddBaby;
    private View viewHideLine;
    private View viewBindAlert;
    private View viewMenu;
    private View viewSettingMessage;
    private View viewMyPosition;
    private View viewRefreshPosition;
    private View viewRoute;

    /**
     * This is the only constructor, so the caller supplies the root view, and every lookup starts
     * there.
     */
    @UiThread
    public GuardFragment_ViewBinding(final GuardFragment target, View source) {
        this.target = target;

        // Every id here is required. A missing view, or a view of another class, throws while
        // binding, with the field named in the message.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", RelativeLayout.class);
        target.mIvRemind = Utils.findRequiredViewAsType(source, R.id.iv_message_remind, "field 'mIvRemind'", ImageView.class);
        target.mBatteryProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_battery, "field 'mBatteryProgressBar'", ProgressBar.class);
        target.mRelBattery = Utils.findRequiredViewAsType(source, R.id.rel_battery, "field 'mRelBattery'", RelativeLayout.class);
        target.mRelBatteryAll = Utils.findRequiredViewAsType(source, R.id.rel_battery_all, "field 'mRelBatteryAll'", RelativeLayout.class);
        target.mtvBatteryProgress = Utils.findRequiredViewAsType(source, R.id.tv_battery_progress, "field 'mtvBatteryProgress'", TextView.class);
        target.mRelRoutePosition = Utils.findRequiredViewAsType(source, R.id.rel_route_position, "field 'mRelRoutePosition'", RelativeLayout.class);
        target.mLinAllPosition = Utils.findRequiredViewAsType(source, R.id.lin_all_position, "field 'mLinAllPosition'", LinearLayout.class);
        // A view that is both a field and a click target is found once, then cast, stored and kept
        // for unbind. Here the add-baby layout calls rightClick.
        View view = Utils.findRequiredView(source, R.id.layout_add_baby, "field 'mLayoutAddBaby' and method 'rightClick'");
        target.mLayoutAddBaby = Utils.castView(view, R.id.layout_add_baby, "field 'mLayoutAddBaby'", LinearLayout.class);
        viewAddBaby = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick();
            }
        });
        // lin_hide_line, img_menu, lin_my_position, lin_refresh_position and img_route all call
        // onViewClicked with the clicked view, so that one method receives all five.
        view = Utils.findRequiredView(source, R.id.lin_hide_line, "field 'mLinHideLine' and method 'onViewClicked'");
        target.mLinHideLine = Utils.castView(view, R.id.lin_hide_line, "field 'mLinHideLine'", LinearLayout.class);
        viewHideLine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mImgRouteLine = Utils.findRequiredViewAsType(source, R.id.img_route_line, "field 'mImgRouteLine'", ImageView.class);
        target.mTvHideRoute = Utils.findRequiredViewAsType(source, R.id.tv_hide_route, "field 'mTvHideRoute'", TextView.class);
        target.mTvMPosition = Utils.findRequiredViewAsType(source, R.id.tv_m_position, "field 'mTvMPosition'", TextView.class);
        target.mTvMAddress = Utils.findRequiredViewAsType(source, R.id.tv_m_address, "field 'mTvMAddress'", TextView.class);
        target.mTvBabyName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'mTvBabyName'", TextView.class);
        target.mTvBabyTips = Utils.findRequiredViewAsType(source, R.id.tv_baby_tips, "field 'mTvBabyTips'", TextView.class);
        // The view with id tv_alert is stored as mTvBindAlert, and its clicks go to onBindAlert.
        view = Utils.findRequiredView(source, R.id.tv_alert, "field 'mTvBindAlert' and method 'onBindAlert'");
        target.mTvBindAlert = Utils.castView(view, R.id.tv_alert, "field 'mTvBindAlert'", TextView.class);
        viewBindAlert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBindAlert();
            }
        });
        view = Utils.findRequiredView(source, R.id.img_menu, "field 'mImgMenu' and method 'onViewClicked'");
        target.mImgMenu = Utils.castView(view, R.id.img_menu, "field 'mImgMenu'", ImageView.class);
        viewMenu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mRootLayout'", RelativeLayout.class);
        // layout_setting_message has no field; only its click to settingMessage is wired.
        view = Utils.findRequiredView(source, R.id.layout_setting_message, "method 'settingMessage'");
        viewSettingMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.settingMessage();
            }
        });
        // Click-only view with no field, like the next two.
        view = Utils.findRequiredView(source, R.id.lin_my_position, "method 'onViewClicked'");
        viewMyPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.lin_refresh_position, "method 'onViewClicked'");
        viewRefreshPosition = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_route, "method 'onViewClicked'");
        viewRoute = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GuardFragment target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to these views.
        target.mHeaderView = null;
        target.mIvRemind = null;
        target.mBatteryProgressBar = null;
        target.mRelBattery = null;
        target.mRelBatteryAll = null;
        target.mtvBatteryProgress = null;
        target.mRelRoutePosition = null;
        target.mLinAllPosition = null;
        target.mLayoutAddBaby = null;
        target.mLinHideLine = null;
        target.mImgRouteLine = null;
        target.mTvHideRoute = null;
        target.mTvMPosition = null;
        target.mTvMAddress = null;
        target.mTvBabyName = null;
        target.mTvBabyTips = null;
        target.mTvBindAlert = null;
        target.mImgMenu = null;
        target.mRootLayout = null;

        // Each listener refers to the fragment, so removing it keeps the views from holding the
        // fragment.
        viewAddBaby.setOnClickListener(null);
        viewAddBaby = null;
        viewHideLine.setOnClickListener(null);
        viewHideLine = null;
        viewBindAlert.setOnClickListener(null);
        viewBindAlert = null;
        viewMenu.setOnClickListener(null);
        viewMenu = null;
        viewSettingMessage.setOnClickListener(null);
        viewSettingMessage = null;
        viewMyPosition.setOnClickListener(null);
        viewMyPosition = null;
        viewRefreshPosition.setOnClickListener(null);
        viewRefreshPosition = null;
        viewRoute.setOnClickListener(null);
        viewRoute = null;
    }
}
