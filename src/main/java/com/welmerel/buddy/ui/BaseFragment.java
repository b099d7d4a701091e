/*
 * Common base for fragments with the same duties as the activity base: a reused toast, a loading
 * dialog, error handling that can log out or clear the stored device, optional RxBus registration
 * and a bind dialog. Toasts here use the application context and ignore null text. Errors are
 * handled only while a host activity exists and is not finishing. onDestroy also unregisters from
 * RxBus, and analytics covers only page start and end outside debug builds.
 */
package com.welmerel.buddy.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.welmerel.buddy.R;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.WifiUtils;
import com.welmerel.buddy.view.DeviceBindDialog;
import com.welmerel.buddy.view.LoadingDialog;

import retrofit2.adapter.rxjava.HttpException;

public abstract class BaseFragment extends Fragment implements BaseView {
    protected final String tag = getClass().getSimpleName();
    private Toast toast;
    private boolean rxBusRegistered;//是否注册RxBus事件
    private LoadingDialog loadingDialog;
    private DeviceBindDialog bindDialog;

    /**
     * Fragment所在的Activity回调此方法.
     *
     * @param view               Fragment的layout view.
     * @param savedInstanceState 保存的实例bundle.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected void showToast(String msg) {
        // Null text is dropped here, so handleError can pass a missing exception message without
        // effect.
        if (msg == null) {
            return;
        }
        if (toast == null) {
            // Built from the application context on first use, so getActivity() must be non-null
            // then; later calls reuse this toast.
            toast = Toast.makeText(getActivity().getApplicationContext(), msg, Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    protected void showToastRes(@StringRes int res){
        showToast(getString(res));
    }

    @Override
    public void showLoading() {
        if(loadingDialog == null) {
            synchronized (this) {
                if (loadingDialog == null) {
                    // Double-checked creation with getContext(), and the isShowing check below
                    // keeps a second call from showing an already open dialog again.
                    loadingDialog = new LoadingDialog(getContext());
                }
            }
        }
        if(!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        hideLoading();
        throwable.printStackTrace();
        // Without a live host there is nothing to toast or launch from, so only hiding the dialog
        // and printing the trace run.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (throwable instanceof CustomException) {
                int errorCode = ((CustomException) throwable).getCode();
                // Same mapping as the activity base: three codes log out, three delete the current
                // device record, both groups then toast the message, and 20003 shows a fixed
                // string and returns.
                switch (errorCode) {
                    case 20110:
                    case 40102:
                    case 40103:
                        ActivityLauncher.logoutAndClear(getContext());
                        break;
                    case 20001:
                    case 20004:
                    case 40404:
                        DeviceHolderRealm.deleteByDeviceId(UserSettings.getInstance().getDeviceId());
                        break;
                    case 20003:
                        showToastRes(R.string.toast_network_error2);
                        return;
                }

                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    showToast(throwable.getMessage());
                }
            } else if (throwable instanceof HttpException) {
                // 401 stays silent, and a default case whose exception has no message reaches
                // showToast as null and is dropped there.
                switch (((HttpException) throwable).code()) {
                    case 401:
                        break;
                    case 403:
                        showToastRes(R.string.toast_permission_admin);
                        break;
                    default:
                        showToast(throwable.getMessage());
                        break;
                }
            } else {
                showToastRes(R.string.toast_network_error);
            }
        }
    }

    @Override
    public void onError2(Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Empty default for subclasses that receive events.
     */
    @Override
    public void onReceive(Object event) {
    }

    @Override
    public void onDestroy() {
        hideLoading();
        // Unregisters here so a fragment that called registerRxBus does not stay on the bus after
        // it is destroyed.
        unregisterRxBus();
        if (bindDialog != null) {
            if (bindDialog.isShowing()) {
                bindDialog.dismiss();
            }
            bindDialog = null;
        }
        super.onDestroy();
    }

    /**
     * 注册RxBus事件通知.
     */
    protected void registerRxBus() {
        // The flag guard stops the same fragment from registering twice, and unregisterRxBus
        // clears it.
        if (!rxBusRegistered) {
            synchronized (this) {
                if (!rxBusRegistered) {
                    com.hwangjr.rxbus.RxBus.get().register(this);
                    rxBusRegistered = true;
                }
            }
        }
    }

    /**
     * 取消RxBus事件通知.
     */
    protected void unregisterRxBus() {
        if (rxBusRegistered) {
            synchronized (this) {
                if (rxBusRegistered) {
                    com.hwangjr.rxbus.RxBus.get().unregister(this);
                    rxBusRegistered = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // No session calls here, unlike the activity base, and nothing is sent in debug builds.
        if (!AppUtils.isDebug()) {
            com.umeng.analytics.MobclickAgent.onPageStart(tag);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!AppUtils.isDebug()) {
            com.umeng.analytics.MobclickAgent.onPageEnd(tag);
        }
    }

    /**
     * 解绑对话框.
     * @param content text内容
     */
    protected void showBindDialog(@Nullable String content) {
        // Built once with getContext(); later calls change the text and show it again.
        if (bindDialog == null) {
            bindDialog = WifiUtils.createBindDialog(getContext(), content);
        }
        bindDialog.setContent(content);
        bindDialog.show();
    }


}
