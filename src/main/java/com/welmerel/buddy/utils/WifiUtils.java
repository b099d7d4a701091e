package com.welmerel.buddy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.welmerel.buddy.view.DeviceBindDialog;
import com.welmerel.buddy.view.DeviceTipsDialog;

/**
 * Screen-level prompts about the watch: binding a real watch, and the watch having no Wi-Fi set
 * (it then only gets stories and voices over the mobile network). Also whether the phone itself
 * is on Wi-Fi.
 */
public class WifiUtils {

    /**
     * The bind prompt with content as its text; confirming opens the bind flow.
     */
    public static DeviceBindDialog createBindDialog(final Context context, String content) {
        DeviceBindDialog dialog = new DeviceBindDialog(context, content);
        dialog.setCallback(new DeviceBindDialog.BindCallback() {
            @Override
            public void onConfirm() {
                ActivityLauncher.openDeviceBindStart(context);
            }

            @Override
            public void onCancel() {
            }
        });
        return dialog;
    }

    /**
     * Tells that the watch has no Wi-Fi and offers to set one up. With finishOnClose the screen
     * (context as an Activity) is finished once the tip is closed, however it is closed.
     *
     * @return true when the tip is showing, so the caller leaves the screen to it; false when the
     * screen is gone and nothing was shown
     */
    public static boolean showWifiTips(final Context context, final boolean finishOnClose) {
        if (context == null || !ActivityUtils.isContextAlive(context)) {
            return false;
        }
        DeviceTipsDialog dialog = new DeviceTipsDialog(context, "提示",
                "手表还没有设置WiFi，设置后手表可以通过WiFi接收故事和语音，节省流量。", "去设置", "以后再说");
        dialog.setCallback(new DeviceTipsDialog.TipsCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                ActivityLauncher.openDeviceWifi(context);
            }
        });
        if (finishOnClose && context instanceof Activity) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((Activity) context).finish();
                }
            });
        }
        dialog.show();
        return true;
    }

    /**
     * Same as showWifiTips.
     */
    public static boolean checkWifi(Activity activity, boolean finishOnClose) {
        return showWifiTips(activity, finishOnClose);
    }

    /**
     * True when the phone's active network is a connected Wi-Fi.
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
