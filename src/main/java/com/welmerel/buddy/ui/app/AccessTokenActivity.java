/*
 * Loads an access token and closes itself when the request ends, whether it succeeds or fails.
 * onCreate shows the layout, builds the presenter from the dependency component and asks it to
 * load the token. The result or error comes back through the BaseView callbacks. Each callback
 * ends in finish(), and some error codes also log the user out first.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.os.Bundle;

import com.welmerel.buddy.R;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseView;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppToast;

import javax.inject.Inject;

public class AccessTokenActivity extends Activity implements BaseView {

    /**
     * Assigned by initComponent from the component's getAppRoot, which onCreate runs before
     * loadToken.
     */
    @Inject
    DevicePresenter tokenPresenter;

    /**
     * 此Activity只用于获取Token，请求完成（成功或失败）后关闭
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access_token);
        initComponent();
        // Has to come after initComponent, because tokenPresenter is still null until then.
        tokenPresenter.loadToken();
    }

    private void initComponent() {
        tokenPresenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getAppRoot();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void handleError(Throwable error) {
        AppToast.displayText(error.getMessage());
        if (error instanceof CustomException) {
            switch (((CustomException) error).getCode()) {
                // Codes 20110 and 40102 fall through to the same branch and log the user out and
                // clear. Any other code only shows the toast.
                case 20110:
                case 40102:
                    ActivityLauncher.logoutAndClear(this);
                    break;
            }
        }
        // Runs on every error path, so the activity closes whether or not a logout was started.
        finish();
    }

    @Override
    public void onError2(Throwable error) {
        handleError(error);
    }

    @Override
    public void onReceive(Object o) {
        finish();
    }
}
