/*
 * Shows a menu popup of device actions (chat, call, safe area, history, steps) and opens the
 * matching screen for the device holder supplied by the presenter. init inflates and binds the
 * layout. Each click first checks that a holder exists and is not virtual, then dispatches on the
 * view ID. setSafeAreaPoints stores the safe-area endpoints beforehand so they can be forwarded
 * when that entry is clicked, and calls go through a confirmation dialog.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.WifiUtils;

public class MenuPopupWindow extends PopupWindow {
    private Activity activity;
    /**
     * Either point may stay null, and the safe-area launch then substitutes 0 for its latitude and
     * longitude.
     */
    private LatLng startPoint, endPoint;
    private DeviceManagePresenter holderProvider;
    private DeviceBindDialog bindDialog;

    public MenuPopupWindow(Activity activity, DeviceManagePresenter holderProvider) {
        super(activity);
        this.activity = activity;
        this.holderProvider = holderProvider;
        init();
    }

    public void setSafeAreaPoints(LatLng start, LatLng end) {
        startPoint = start;
        endPoint = end;
    }

    private void init() {
        final View rootView = LayoutInflater.from(activity).inflate(
                R.layout.pop_home_menu, null);
        setContentView(rootView);
        ButterKnife.bind(MenuPopupWindow.this, rootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.pop_anim_style);
        // The alpha byte is zero, so the background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0x000000));
        rootView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                dismiss();
                return false;
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @OnClick({R.id.lin_home_chat,
            R.id.lin_home_call, R.id.lin_safe_area,
            R.id.lin_home_history, R.id.lin_home_step})
    public void onViewClicked(View view) {
        // The holder is read fresh on each click, so changes in the presenter apply without
        // rebuilding the popup.
        DeviceHolderBean holderBean = holderProvider.getDeviceHolder();
        // Both guard branches return before dismiss, which leaves the popup open behind the toast
        // or bind dialog.
        if (holderBean == null) {
            Toast.makeText(activity, R.string.toast_add_kid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (holderBean.isVirtual()) {
            showBindTips(activity.getString(R.string.label_bind_virtual_now));
            return;
        }
        switch (view.getId()) {
            case R.id.lin_home_chat:
                ActivityLauncher.openChat(activity);
                break;
            case R.id.lin_home_history:
                ActivityLauncher.openHistoryTrajectory(activity);
                break;
            case R.id.lin_safe_area:
                // Example: with startPoint set and endPoint null, the list opens with the start
                // coordinates and 0, 0 for the end.
                double startLat = 0, startLng = 0, endLat = 0, endLng = 0;
                if (startPoint != null) {
                    startLat = startPoint.latitude;
                    startLng = startPoint.longitude;
                }
                if (endPoint != null) {
                    endLat = endPoint.latitude;
                    endLng = endPoint.longitude;
                }
                ActivityLauncher.openSafeMapList(activity,
                        startLat, startLng, endLat, endLng);
                break;
            case R.id.lin_home_call:
                // An empty or null SIM number shows a toast and returns early, again leaving the
                // popup open.
                if (TextUtils.isEmpty(holderBean.getSim())) {
                    Toast.makeText(activity, R.string.toast_sim_set_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                String content = "确定呼叫" + holderBean.getName() + holderBean.getSim() + "吗？";
                DeviceTipsDialog tipsDialog = new DeviceTipsDialog(activity, activity.getResources().getString(R.string.home_call_tips), content, "呼叫");
                // Confirming records an analytics event named call before dialling the holder's
                // SIM, and cancelling does nothing.
                tipsDialog.setCallback(new DeviceTipsDialog.TipsCallback() {
                    @Override
                    public void onConfirm() {
                        com.umeng.analytics.MobclickAgent.onEvent(activity, "call");
                        ActivityLauncher.callPhone(activity, holderBean.getSim());
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                tipsDialog.show();
                break;
            case R.id.lin_home_step:
                ActivityLauncher.openHealthyStep(activity);
                break;
        }
        // Reached after any handled entry, so the call dialog is already showing when the popup
        // closes.
        dismiss();
    }

    protected void showBindTips(@Nullable String content) {
        // The dialog is built once and reused, and later calls only replace its content before
        // showing it again.
        if (bindDialog == null) {
            bindDialog = WifiUtils.createBindDialog(activity, content);
        }
        bindDialog.setContent(content);
        bindDialog.show();
    }
}
