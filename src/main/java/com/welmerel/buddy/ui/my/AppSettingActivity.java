/*
 * Shows the settings screen. The version row is filled with the installed version name and a red
 * dot taken from the stored remind flag, and item taps go either to ActivityLauncher or, for the
 * version row, to AppPresenter.checkUpdate. The check's answer comes back through onReceive as a
 * VersionUpdateResult, which leads to either an update offer or a toast, and then the dot is
 * re-read. onCreate binds the views before the row is filled, and onDestroy detaches the
 * presenter.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.VersionUpdateResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.VersionUpdate;
import com.welmerel.buddy.view.DeviceMyDialog;
import com.welmerel.buddy.view.MyItemView;

/**
 * 设置
 *
 * App-level settings reached from the "my" tab: about, feedback, common problems, invite code,
 * version check and logout. Nothing here depends on the selected watch.
 */
public class AppSettingActivity extends BaseActivity {

    @BindView(R.id.item_app_version)
    MyItemView mItemAppVersion;

    /**
     * Created in onCreate and detached in onDestroy; it is used only for the version check.
     */
    private AppPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_setting);
        // Binding must come before setTranslucentStatus, which writes to mItemAppVersion.
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    private void initPresenter() {
        // A new component is built for this activity, with an ActivityModule around it, just to
        // get the settings presenter.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getAppSettings();
    }

    /**
     * Fills the version row only: the version name goes into the format string, then the dot is
     * set from the stored flag.
     */
    private void setTranslucentStatus() {
        // 版本号
        mItemAppVersion.setTextContent(String.format(getString(R.string.label_about_version), AppUtils.getVersionName()));
        updateVersionRemind();
    }

    /**
     * The red dot follows the flag the last version check saved, the same one the "my" tab reads.
     */
    private void updateVersionRemind() {
        boolean hasVersion = AppSettings.getInstance().isRemindVersion();
        // GONE, not INVISIBLE, so a hidden dot takes no space in the row.
        mItemAppVersion.setRedTipVisibility(hasVersion ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick({R.id.item_app_about, R.id.item_app_feedback, R.id.item_app_problem,
            R.id.item_app_invite, R.id.item_app_version})
    public void onViewClicked(View view) {
        // Ids not listed here fall through and do nothing.
        switch (view.getId()) {
            case R.id.item_app_about:
                ActivityLauncher.openAbout(this);
                break;
            case R.id.item_app_feedback:
                ActivityLauncher.openFeedBack(this);
                break;
            case R.id.item_app_problem:
                ActivityLauncher.openCommonProblem(this);
                break;
            case R.id.item_app_invite:
                ActivityLauncher.openInviteCode(this);
                break;
            case R.id.item_app_version:
                // Nothing is shown here; the result arrives later in onReceive.
                presenter.checkUpdate();
                break;
        }
    }

    /**
     * 退出登录：确认后清空用户数据并回到登录页
     */
    @OnClick(R.id.btn_logout)
    public void onLogout() {
        // The empty first argument leaves the dialog without that text; the message asks the user
        // to confirm logging out.
        DeviceMyDialog dialog = new DeviceMyDialog(this, "", getString(R.string.label_logout_alert),
                getString(R.string.label_confirm), getString(R.string.cancel));
        dialog.setCallback(new DeviceMyDialog.MyCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // User data is cleared and the login screen opened before this activity finishes,
                // so the settings screen is not left behind.
                ActivityLauncher.logoutAndClear(AppSettingActivity.this);
                finish();
            }
        });
        dialog.show();
    }

    /**
     * The repository has already saved the remind flag when the result arrives, so the dot is
     * refreshed from it. A status above zero means a newer version exists, which is offered.
     */
    @Override
    public void onReceive(Object event) {
        // The base class handles the event first, then this screen reacts to version results only.
        super.onReceive(event);
        if (event instanceof VersionUpdateResult) {
            VersionUpdateResult result = (VersionUpdateResult) event;
            // Missing data counts like a status of zero. For example, status 1 offers the update,
            // while status 0 or null data shows the up-to-date toast.
            boolean hasNew = result.getData() != null && result.getData().getStatus() > 0;
            if (hasNew) {
                VersionUpdate.offer(this, result.getData());
            } else {
                showToastRes(R.string.toast_version_latest);
            }
            // Runs in both branches, so the dot matches the flag whether or not an update was
            // offered.
            updateVersionRemind();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the activity is torn down, so a late result is not
        // delivered to a destroyed screen.
        presenter.detach();
        super.onDestroy();
    }
}
