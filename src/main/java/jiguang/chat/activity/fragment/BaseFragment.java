/*
 * Base fragment for the chat screens. On create it records screen metrics and registers with the
 * messaging client for events. On destroy it removes that registration, dismisses any progress
 * dialog and leaves RxBus. A login-state event caches the user's name and avatar path and logs
 * out, and for two reasons it returns to login. Outside debug builds, resume and pause report page
 * start and end under the subclass name.
 */
package jiguang.chat.activity.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.LoginStateChangeEvent;
import cn.jpush.im.android.api.model.UserInfo;

import com.hwangjr.rxbus.RxBus;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;

import java.io.File;

import jiguang.chat.utils.AvatarPathUtils;
import jiguang.chat.utils.ChatSettings;

public class BaseFragment extends Fragment {
    protected float density;
    protected int densityDpi;
    protected int widthPixels;
    protected int heightPixels;
    protected float scaleFactor;
    protected int fiftyDp;

    public Activity activity;
    private Context context;
    private Dialog progressDialog;
    private UserInfo userInfo;

    /**
     * Taken from the runtime class, so each subclass is reported as its own page.
     */
    private final String tag = getClass().getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // Registration makes the client deliver onEventMainThread to this fragment, and onDestroy
        // removes it.
        JMessageClient.registerEventReceiver(this);

        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        density = dm.density;
        densityDpi = dm.densityDpi;
        widthPixels = dm.widthPixels;
        heightPixels = dm.heightPixels;
        // scale relative to a 720x1280 reference screen
        scaleFactor = java.lang.Math.min(widthPixels / 720f, heightPixels / 1280f);
        // On a 1080x1920 screen, scaleFactor is min(1.5, 1.5) = 1.5. With density 3.0, fiftyDp is
        // 150 pixels, truncated toward zero.
        fiftyDp = (int) (density * 50);
    }

    public void onEventMainThread(LoginStateChangeEvent event) {
        LoginStateChangeEvent.Reason reason = event.getReason();
        UserInfo myInfo = event.getMyInfo();
        if (myInfo != null) {
            File avatarFile = myInfo.getAvatarFile();
            // Uses the avatar file on disk when it exists, and otherwise falls back to the path
            // derived from the user name.
            String path = avatarFile != null && avatarFile.exists() ? avatarFile.getAbsolutePath() : AvatarPathUtils.getAvatarPath(myInfo.getUserName());
            ChatSettings.setCachedUsername(myInfo.getUserName());
            ChatSettings.setCachedAvatarPath(path);

            // Logout runs only when the event carries user info, but the reason switch below runs
            // either way.
            JMessageClient.logout();
        }
        // Any other reason leaves the switch with no message and no navigation.
        switch (reason) {
            case user_logout:
                AppToast.show("您的账号在其他设备上登陆");
                ActivityLauncher.logoutToLogin(getContext());
                break;
            case user_password_change:
                AppToast.show("登入失效");
                ActivityLauncher.logoutToLogin(getContext());
                break;
        }
    }

    @Override
    public void onDestroy() {
        JMessageClient.unRegisterEventReceiver(this);
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        unregisterRxBus();
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    private boolean rxBusRegistered;

    /**
     * The flag is checked both outside and inside the lock, so repeated calls register with the
     * bus at most once. unregisterRxBus mirrors this, so it does nothing if the fragment was never
     * registered.
     */
    protected void registerRxBus() {
        if (!rxBusRegistered) {
            synchronized (this) {
                if (!rxBusRegistered) {
                    RxBus.get().register(this);
                    rxBusRegistered = true;
                }
            }
        }
    }

    protected void unregisterRxBus() {
        if (rxBusRegistered) {
            synchronized (this) {
                if (rxBusRegistered) {
                    RxBus.get().unregister(this);
                    rxBusRegistered = false;
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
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
}
