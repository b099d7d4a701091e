/*
 * Runs the login screen. Both fields are pre-filled from stored settings and get clear listeners,
 * and RxTextView streams mark each field selected while it holds text. A login tap trims and
 * validates both inputs, then asks the presenter to log in. The resulting DeviceHolderResult comes
 * back through onReceive, which opens either the device-binding start or the main screen and
 * finishes this one. Register and forgot-password taps only launch other screens.
 */
package com.welmerel.buddy.ui.app;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.AppUtils;

import rx.functions.Action1;
import rx.Observable;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    private DevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {

        // Missing keys fall back to an empty string, so the fields start blank instead of showing
        // "null".
        String userName = AppSettings.getInstance().get(AppApplication.getAppContext(), "user_name", "").toString();
        String password = AppSettings.getInstance().get(AppApplication.getAppContext(), "password", "").toString();
        mEtUserName.setText(userName);
        AppUtils.attachClearListener(mEtUserName);
        mEtPassword.setText(password);
        AppUtils.attachClearListener(mEtPassword);
        // textChanges emits the current text on subscribe, so a pre-filled password is marked
        // selected immediately.
        Observable<CharSequence> passwordObservable = RxTextView.textChanges(mEtPassword);
        passwordObservable.subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                updatePasswordSelected(charSequence);
            }

            public void updatePasswordSelected(CharSequence password) {
                mEtPassword.setSelected(!TextUtils.isEmpty(password));
            }
        });
        Observable<CharSequence> phoneObservable = RxTextView.textChanges(mEtUserName);
        phoneObservable.subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                updateUserNameSelected(charSequence);
            }

            public void updateUserNameSelected(CharSequence phone) {
                mEtUserName.setSelected(!TextUtils.isEmpty(phone));
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        super.onDestroy();
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // Trimming happens before validation, so " abc123 " becomes "abc123" and passes the
        // 6-character minimum.
        String userName = mEtUserName.getText().toString().trim();
        String password = mEtPassword.getText().toString().trim();
        if (validateInputs(userName, password)) {
            // Validation failures show a toast and never reach the presenter.
            presenter.login(userName, password, true);
        }
    }

    @OnClick(R.id.tv_register)
    public void onRegisterClicked() {
        ActivityLauncher.openRegister(this);
    }

    @OnClick(R.id.tv_forget_password)
    public void onForgetClicked() {
        ActivityLauncher.openForgetPassword(this);
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof DeviceHolderResult) {
            DeviceHolderResult deviceHolderResult = (DeviceHolderResult) data;
            // A list with 0 or 1 entries opens the device-binding start, and 2 or more opens the
            // main screen.
            if (deviceHolderResult.getData().size() < 2) {
                ActivityLauncher.openDeviceBindStart(this);
            } else {
                ActivityLauncher.openMainActivity(this);
            }
            finish();
        }
        // The base class receives every result, including after the routing and finish above.
        super.onReceive(data);
    }

    /**
     * Only the first failing check is reported. The password must be 6 to 20 characters inclusive,
     * and unlike the reset form there is no phone-format check.
     */
    private boolean validateInputs(String userName, String passWord) {
        boolean isValid = false;
        if (TextUtils.isEmpty(userName)) {
            showToast(getResources().getString(R.string.toast_phone));
        } else if (TextUtils.isEmpty(passWord)) {
            showToast(getResources().getString(R.string.toast_password));
        } else if (passWord.length() > 20 || passWord.length() < 6) {
            showToast(getResources().getString(R.string.toast_password_length));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Called in onCreate after binding, so presenter is set before any click or result can arrive.
     */
    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getAppRoot();
    }
}
