/*
 * Runs a password-reset form built from the register layout, with a phone field, a verification
 * code field, a new password field and an agreement checkbox. RxTextView streams from the three
 * fields drive the buttons. The phone stream enables get-code only for a valid number while no
 * countdown runs. combineLatest over all three fields marks each field selected and enables submit
 * through isFormValid. Get-code starts a one-second Handler countdown and asks the presenter for a
 * code. Submit runs validateForm and then presenter.updateProfile, and a NetworkResult with tag 3
 * arriving in onReceive closes the screen.
 */
package com.welmerel.buddy.ui.app;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;

import rx.functions.Func3;
import rx.Observable;
import rx.Observer;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Arguments for updateCountdown; any other value leaves the button unchanged.
     */
    private static final int STATE_COUNTING = 1;
    private static final int STATE_IDLE = 2;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_register)
    Button mBtnRestPassword;
    @BindView(R.id.et_userName)
    EditText mEtUserName;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.cb_protocol)
    CheckBox mCbProtocol;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private DevicePresenter presenter;
    /**
     * Created during construction on the main thread, so posted countdown ticks run on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler();
    private String phone;
    /**
     * Seconds left in the countdown. countdownRunnable sets it back to 60 when a run finishes, so
     * every countdown starts from 60.
     */
    private int countdown = 60;
    /** True from the get-code tap until the countdown ends. */
    private boolean countingDown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    @OnClick(R.id.iv_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.unsubscribeAll();
        }
        // Removing pending ticks keeps the runnable from updating views after the activity is
        // gone.
        if (null != countdownRunnable) {
            handler.removeCallbacks(countdownRunnable);
        }
        super.onDestroy();
    }

    private void setTranslucentStatus() {
        // Relabels the shared register layout for the reset flow: the title, the submit button
        // text and the new-password hint.
        mTvTitle.setText(R.string.label_forget_password);
        mBtnRestPassword.setText("重置密码");
        mEtPassword.setHint("请输入您的新密码");
        Observable<CharSequence> observableTextPassword = RxTextView.textChanges(mEtPassword);
        Observable<CharSequence> observableTextSource = RxTextView.textChanges(mEtUserName);
        Observable<CharSequence> observableTextSign = RxTextView.textChanges(mEtCode);
        // The argument order (code, password, userName) matches the Func3 parameters. RxTextView
        // emits each field's current text on subscribe, so combineLatest emits once right away and
        // again on every edit.
        final Observable<Boolean> buttonRestPasswordObservable = Observable.combineLatest(observableTextSign, observableTextPassword,
                observableTextSource, new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean call(CharSequence code, CharSequence password, CharSequence userName) {
                        mEtUserName.setSelected(!TextUtils.isEmpty(userName));
                        mEtPassword.setSelected(!TextUtils.isEmpty(password));
                        mEtCode.setSelected(!TextUtils.isEmpty(code));
                        return isFormValid();
                    }
                });

        // Starts disabled; the subscription below overwrites this as soon as the combined stream
        // emits.
        mBtnRestPassword.setEnabled(false);
        observableTextSource.subscribe(new Observer<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence charSequence) {
                updateGetCodeButton(charSequence);
            }

            public void updateGetCodeButton(CharSequence phone) {
                // Checking countingDown keeps typing in the phone field from re-enabling the
                // button mid-countdown. For example, editing the number at 30s left leaves it
                // disabled.
                mBtnGetCode.setEnabled(!countingDown && isPhoneValid(phone.toString()));
            }
        });
        buttonRestPasswordObservable.subscribe(new Observer<Boolean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Boolean aBoolean) {
                updateSubmitButton(aBoolean);
            }

            public void updateSubmitButton(Boolean isFormValid) {
                mBtnRestPassword.setEnabled(isFormValid);
            }

        });
    }

    @Override
    public void onReceive(Object data) {
        super.onReceive(data);
        // Only results that are not UserInfoResult and carry tag 3 end the screen; everything else
        // is left to the base class.
        if (!(data instanceof UserInfoResult) && ((NetworkResult) data).getTag() == 3) {
            showToast("修改成功");
            finish();
        }

    }

    /**
     * Builds the presenter through the DI component with this activity's module. onCreate calls it
     * before any click handler can use presenter.
     */
    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getAppRoot();
    }

    private boolean isPhoneValid(CharSequence phone) {
        return AppUtils.isValidPhone(phone.toString());
    }

    /**
     * Checks run in a fixed order and only the first failure is shown. Empty phone and empty code
     * give just the phone toast. The code must be exactly 6 characters, the password 6 to 20
     * inclusive, and the protocol box must be checked.
     */
    private boolean validateForm(String phone, String password, String code) {
        boolean valid = false;
        if (TextUtils.isEmpty(phone)) {
            showToast(getResources().getString(R.string.toast_phone));
        } else if (TextUtils.isEmpty(code)) {
            showToast(getResources().getString(R.string.toast_code));
        } else if (TextUtils.isEmpty(password)) {
            showToast(getResources().getString(R.string.toast_password));
        } else if (!isPhoneValid(phone)) {
            showToast(getResources().getString(R.string.toast_phone_format));
        } else if (code.length() != 6) {
            showToast(getResources().getString(R.string.toast_code_error));
        } else if (password.length() > 20 || password.length() < 6) {
            showToast(getResources().getString(R.string.toast_password_length));
        } else if (!mCbProtocol.isChecked()) {
            showToastRes(R.string.toast_agree_protocol);
        } else {
            valid = true;
        }
        return valid;
    }

    @OnClick({R.id.btn_get_code, R.id.btn_register})
    public void onViewClicked(View view) {
        // All three fields are read on every tap, so phone always holds the latest number even
        // when only get-code was pressed.
        String code = mEtCode.getText().toString();
        phone = mEtUserName.getText().toString();
        String password = mEtPassword.getText().toString();
        switch (view.getId()) {
            case R.id.btn_get_code:
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号码不能为空");
                    return;
                } else if (!isPhoneValid(phone)) {
                    showToast("手机号码格式不正确");
                    return;
                }

                // countingDown is raised before disabling so later phone-text emissions keep the
                // button off.
                countingDown = true;
                mBtnGetCode.setEnabled(false);
                // The first label change appears after one second, when the runnable shows 59s.
                handler.postDelayed(countdownRunnable, 1000);
                // The code request goes out at once and does not wait for the first countdown
                // tick.
                presenter.resetPassword(phone, "2");
                break;
            case R.id.btn_register:
                // A submit that fails validation shows its toast and sends nothing.
                if (validateForm(phone, password, code)) {
                    presenter.updateProfile(phone, password, code);
                }
                break;
        }
    }

    /**
     * COUNTING shows the remaining seconds, such as "42s", and keeps the button disabled. IDLE
     * restores a retry label and enables it again.
     */
    private void updateCountdown(int state) {
        String text;
        switch (state) {
            case STATE_COUNTING:
                text = countdown + "s";
                mBtnGetCode.setText(text);
                mBtnGetCode.setEnabled(false);
                break;
            case STATE_IDLE:
                text = "重新获取";
                mBtnGetCode.setText(text);
                mBtnGetCode.setEnabled(true);
                break;
        }
    }

    @OnClick(R.id.tv_register_protocol)
    public void onViewClicked() {
        ActivityLauncher.openRegisterProtocol(this);
    }

    // Ticks the get-code button down once per second and resets it after the last second.
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: ticks 1 to 59 lower the count to 1 and show 59s down to 1s. Tick 60
            // sees 1, clears countingDown, shows the idle label and resets the count to 60 without
            // posting again.
            if (countdown == 1) {
                countingDown = false;
                updateCountdown(STATE_IDLE);
                countdown = 60;
            } else {
                countdown--;
                updateCountdown(STATE_COUNTING);
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Looser than validateForm, since it only requires a phone, at least 4 code characters and any
     * password. A 4-character code therefore enables submit, but the tap then fails with the
     * code-error toast.
     */
    private boolean isFormValid() {
        boolean valid = false;
        String phone = mEtUserName.getText().toString();
        if (!TextUtils.isEmpty(phone) && mEtCode.getText().length() >= 4 && mEtPassword.getText().length() != 0) {
            valid =
                    true;
        }
        return valid;
    }
}
