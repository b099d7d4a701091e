/*
 * Common base for the app's activities: it shows toasts and a loading dialog, turns failed
 * requests into logouts, device cleanup or messages, and registers with RxBus on request. In
 * release builds it reports page and session lifetimes to the analytics SDK from onResume and
 * onPause. It can also send a one-off analytics event after a countdown. Layouts set through
 * setContentView(int) get a translucent status bar, which applyStatusBarPadding makes room for on
 * a header view.
 */
package com.welmerel.buddy.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.welmerel.buddy.R;
import com.welmerel.buddy.db.DeviceHolderRealm;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.WifiUtils;
import com.welmerel.buddy.utils.media.PlayServiceHolder;
import com.welmerel.buddy.view.DeviceBindDialog;
import com.welmerel.buddy.view.LoadingDialog;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;

public class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Ticks before the countdown event fires: with two-second ticks it fires on the 31st tick,
     * about 62 seconds after start.
     */
    private static final int COUNT_DOWN_TOTAL = 30;
    protected final String tag = getClass().getSimpleName();
    private LoadingDialog loadingDialog;
    private Toast toast;
    private boolean rxBusRegistered;//是否注册RxBus事件
    private boolean statsDisabled; //是否禁用统计API，默认不禁用
    private DeviceBindDialog bindDialog;
    private Subscription countdownSubscription;
    /**
     * Never reset after the event fires, so the countdown sends at most once per activity
     * instance, and cancelling early keeps the remaining count for the next start.
     */
    private long remainingSeconds = COUNT_DOWN_TOTAL;

    /**
     * The framework calls this overload only for activities that persist across reboots, so the
     * usual onCreate(Bundle) path does not pass through it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * 应用状态栏透明，增加padding.
     */
    protected void applyStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && view != null) {
            // Pushes the content down by the status bar height and sets the view's height to 45dp
            // plus that height; at density 3 that is 75 px of padding and 135 + 75 = 210 px of
            // height.
            int statusBarHeight = (int) getStatusBarHeight(this);
            view.setPadding(
                    view.getPaddingLeft(),
                    statusBarHeight,
                    view.getPaddingRight(),
                    view.getPaddingBottom());
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    45, getResources().getDisplayMetrics());
            lp.height = statusBarHeight + height;
        }
    }

    private double getStatusBarHeight(Context context) {
        Resources r = context.getResources();
        // Estimates the bar as 25dp rounded up to whole pixels, so density 2.625 gives 65.625,
        // which becomes 66.
        double result = 25 * r.getDisplayMetrics().density;
        return Math.ceil(result);
    }

    protected void showToastRes(@StringRes int res){
        showToast(getString(res));
    }

    /**
     * One Toast is kept and reused, so a new message replaces the visible text instead of queuing
     * another toast.
     */
    protected void showToast(String msg) {
        if (toast == null) {
            toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
        }
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setText(msg);
        toast.show();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after super so the flag is added once content is set; setContentView overloads
        // other than this one do not add it.
        setTranslucentStatus();
    }

    @Override
    public void showLoading() {
        // Double-checked creation builds the dialog once, and later calls show the same instance
        // again.
        if(loadingDialog == null) {
            synchronized (this) {
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(this);
                }
            }
        }
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        // The dialog is hidden and the trace printed even while finishing; only the user-facing
        // steps below are skipped.
        hideLoading();
        throwable.printStackTrace();
        if (!isFinishing()) {
            if (throwable instanceof CustomException) {
                int errorCode = ((CustomException) throwable).getCode();
                // Codes 20110, 40102 and 40103 log out and clear, while 20001, 20004 and 40404
                // delete the stored record for the current device id, and both groups then toast
                // the message. 20003 shows a fixed string and returns, and any other code only
                // toasts the message.
                switch (errorCode) {
                    case 20110:
                    case 40102:
                    case 40103:
                        ActivityLauncher.logoutAndClear(this);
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
                // 401 shows nothing, 403 shows a permission string, and any other status toasts
                // the exception message.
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
     * Empty by default so subclasses override it only when they receive events.
     */
    @Override
    public void onReceive(Object event) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses both dialogs before super so neither stays attached to a window that is going
        // away.
        hideLoading();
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
        // The flag keeps RxBus from registering this object twice, and unregisterRxBus resets it
        // so the object can register again.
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

    /**
     * 获取播放器对象.
     */
    protected PlayService getPlayService() {
        PlayService service = PlayServiceHolder.getService();
        return service != null ? service : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Debug builds send nothing; otherwise session tracking always runs, and page tracking
        // under the class name runs unless disableStats was called.
        if (!AppUtils.isDebug()) {
            if (!statsDisabled) {
                com.umeng.analytics.MobclickAgent.onPageStart(tag);
            }
            com.umeng.analytics.MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!AppUtils.isDebug()) {
            if (!statsDisabled) {
                com.umeng.analytics.MobclickAgent.onPageEnd(tag);
            }
            com.umeng.analytics.MobclickAgent.onPause(this);
        }
    }

    /**
     * Call before onResume so page start and end stay paired; it also turns off the SDK's own
     * activity duration tracking.
     */
    protected void disableStats() {
        statsDisabled = true;
        com.umeng.analytics.MobclickAgent.openActivityDurationTrack(false);
    }

    /**
     * 解绑对话框.
     * @param content text内容
     */
    protected void showBindDialog(@Nullable String content) {
        // The dialog is built once with the first content, and later calls only replace the text
        // and show it again.
        if (bindDialog == null) {
            bindDialog = WifiUtils.createBindDialog(this, content);
        }
        bindDialog.setContent(content);
        bindDialog.show();
    }

    protected void startCountdown(final String pageName) {
        // Does nothing once the count is used up. Ticks come every 2 seconds on RxJava's
        // computation scheduler, not the main thread. Each tick decrements the count, and when it
        // drops below zero the event is sent under pageName and the subscription cancels itself.
        if (remainingSeconds > 0)
            countdownSubscription = rx.Observable.interval(2L, TimeUnit.SECONDS)
                    .subscribe(new rx.functions.Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            remainingSeconds--;
                            if (remainingSeconds < 0) {
                                Log.w(tag, " 统计一次");
                                com.umeng.analytics.MobclickAgent.onEvent(BaseActivity.this, pageName);
                                cancelCountdown();
                            }
                        }
                    });
    }

    protected void cancelCountdown() {
        // Does nothing when no countdown runs; otherwise it stops the ticks and drops the
        // subscription so a later start creates a fresh one.
        if(countdownSubscription != null) {
            if(!countdownSubscription.isUnsubscribed()) {
                countdownSubscription.unsubscribe();
            }
            countdownSubscription = null;
        }
    }
}
