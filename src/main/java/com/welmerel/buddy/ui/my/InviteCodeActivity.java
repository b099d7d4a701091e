/*
 * Shows the user's invite code if one is stored, and otherwise lets them type one in and save it.
 * At startup, the value stored under "key_user_invite_code" decides between two layouts. An empty
 * value shows the edit layout with the header's right action visible; any other value shows the
 * display layout. Saving needs at least four characters and a confirmation in a
 * DeviceVirtualDialog, and confirming passes the code to DevicePresenter.unbindDevice. Any event
 * received afterwards switches to the display layout, using the text currently in the box, and
 * hides the header's right action.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.DeviceVirtualDialog;
import com.welmerel.buddy.view.HeaderView;

public class InviteCodeActivity extends BaseActivity
{

    /**
     * Created lazily by onSave, just before the confirmation dialog is shown.
     */
    private DevicePresenter presenter;

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.et_inviteCode)
    EditText mEtInviteCode;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.tv_invite)
    TextView mTvInvite;
    @BindView(R.id.iv_invite)
    ImageView mIvInvite;
    @BindView(R.id.layout_edit)
    LinearLayout mLayoutEdit;
    @BindView(R.id.layout_show)
    LinearLayout mLayoutShow;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        ButterKnife.bind(this);

        setTranslucentStatus();
    }

    private void setTranslucentStatus()
    {
        // Read with an empty-string default, so a missing key and a stored empty code both lead to
        // the edit layout.
        String inviteCode = (String) UserSettings.getInstance().get(this, "key_user_invite_code", "");
        if (TextUtils.isEmpty(inviteCode))
        {
            mLayoutEdit.setVisibility(View.VISIBLE);
            mLayoutShow.setVisibility(View.GONE);
            // The header's right action is what triggers onSave, so it is shown only in edit mode.
            mHeaderView.setShowRight(true);
        }
        else
        {
            showInviteCode(inviteCode);
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack()
    {
        finish();
    }

    @OnClick(R.id.layout_header_right)
    public void onSave()
    {
        final String inviteCode = mEtInviteCode.getText().toString();
        // Input is checked in order: empty text gets one toast and 1–3 characters get the hint
        // toast. For example, "abc" is rejected and "abcd" goes on to the dialog.
        if (TextUtils.isEmpty(inviteCode))
        {
            showToastRes(R.string.toast_input_empty);
        }
        else if (inviteCode.length() < 4)
        {
            showToastRes(R.string.label_hit_invite);
        }
        else
        {
            if (presenter == null)
            {
                // Created before the dialog so that the confirm callback can use it.
                initPresenter();
            }

            DeviceVirtualDialog dialog = new DeviceVirtualDialog(this,
                    getString(R.string.label_invite_alert),
                    getString(R.string.label_check),
                    getString(R.string.label_confirm));
            dialog.setCallback(new DeviceVirtualDialog.VirtualCallback()
            {
                @Override
                public void onCancel()
                {
                }

                @Override
                public void onConfirm()
                {
                    // Runs only on confirm. Cancel does nothing and leaves the edit layout in
                    // place.
                    presenter.unbindDevice(inviteCode);
                }
            });
            dialog.show();
        }
    }

    @OnClick(R.id.iv_close)
    public void closeInput()
    {
        // Clears the box and puts focus back on it so the user can retype at once.
        mEtInviteCode.setText("");
        mEtInviteCode.requestFocus();
    }

    @Override
    public void onReceive(Object event)
    {
        // Every event, whatever its type, ends in the display layout. The code shown is the text
        // currently in the box, not a value read back from storage.
        super.onReceive(event);

        final String inviteCode = mEtInviteCode.getText().toString();
        mHeaderView.setShowRight(false);
        showInviteCode(inviteCode);
    }

    private void initPresenter()
    {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getAppRoot();
    }

    private void showInviteCode(String inviteCode)
    {
        mLayoutEdit.setVisibility(View.GONE);
        mLayoutShow.setVisibility(View.VISIBLE);

        // Sizes the image to the full screen width with a 375:350 aspect ratio. For example, a
        // screen 1080 px wide gives a height of 1080 * 350 / 375 = 1008 px.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvInvite.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        layoutParams.height = layoutParams.width * 350 / 375;
        mIvInvite.setLayoutParams(layoutParams);

        mTvInvite.setText(inviteCode);
    }
}
