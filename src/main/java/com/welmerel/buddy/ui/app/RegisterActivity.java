/*
 * Drives sign-up: the user enters a phone number, a verification code, a password and an optional
 * invite code, can request a code, and submits once the form passes validation. Text-change
 * streams keep the get-code and register buttons enabled only when their inputs look usable. A
 * Handler-driven countdown blocks repeated code requests for 60 seconds. Requests go through the
 * presenter, and results return through onReceive, which logs in after sign-up and then routes on
 * the user's device list.
 */
package com.welmerel.buddy.ui.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderResult;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.DevicePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;

import rx.functions.Action1;
import rx.functions.Func3;
import rx.Observable;
import rx.Observer;

public class RegisterActivity extends BaseActivity {

  @BindView(R.id.et_userName) EditText mEtUserName;
  @BindView(R.id.et_invite) EditText mEtInvite;
  @BindView(R.id.et_code) EditText mEtCode;
  @BindView(R.id.btn_get_code) Button mBtnGetCode;
  @BindView(R.id.et_password) EditText mEtPassword;
  @BindView(R.id.btn_register) Button mBtnRegister;
  @BindView(R.id.cb_protocol) CheckBox mCbProtocol;
  @BindView(R.id.lin_invite_layout) LinearLayout mLinInvite;
  @BindView(R.id.lin_message) LinearLayout mLinMessage;

  private DevicePresenter mPresenter;
  /**
   * These are kept from the last button tap so that onReceive can log in with the same credentials
   * once sign-up succeeds.
   */
  private String phone, password;

  // 开始倒计时
  private static final int COUNTDOWN_TICK = 1;
  // 结束倒计时
  private static final int COUNTDOWN_DONE = 2;
  private Handler handler = new Handler();
  /**
   * Seconds left in the code-request countdown; countdownTask decrements it once per second and
   * resets it to 60 when the countdown finishes.
   */
  private int countdownSeconds = 60;
  /**
   * True from the get-code tap until the countdown ends.
   */
  private boolean countingDown = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_register);
    ButterKnife.bind(this);
    initPresenter();
    initInputWatchers();
  }

  @SuppressWarnings("unchecked") private void initInputWatchers() {
    Observable password_observable = RxTextView.textChanges(mEtPassword);
    Observable username_observable = RxTextView.textChanges(mEtUserName);
    Observable code_observable = RxTextView.textChanges(mEtCode);
    mBtnRegister.setEnabled(false);
    username_observable.subscribe(new Observer() {
      @Override
      public void onNext(Object value) {
        // Get code is enabled only for a valid mobile number, and never while a countdown runs, so
        // editing the number cannot re-enable it early.
        mBtnGetCode.setEnabled(!countingDown && isPhoneValid(((CharSequence) value).toString()));
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
      }
    });

    // combineLatest emits only after each of the three fields has emitted once. RxTextView emits
    // the current text on subscribe, so the register button state is computed immediately.
    Observable.combineLatest(code_observable, password_observable, username_observable, new Func3<CharSequence, CharSequence, CharSequence, Boolean>() {
      @Override
      public Boolean call(CharSequence code, CharSequence password, CharSequence userName) {
        mEtUserName.setSelected(!TextUtils.isEmpty(userName));
        mEtPassword.setSelected(!TextUtils.isEmpty(password));
        mEtCode.setSelected(!TextUtils.isEmpty(code));
        return isFormValid();
      }
    }).subscribe(new Observer() {
      @Override
      public void onNext(Object valid) {
        // allow click when form is valid
        mBtnRegister.setEnabled((Boolean) valid);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable throwable) {
        throwable.printStackTrace();
      }
    });
    /* invite action */
    RxTextView.textChanges(mEtInvite).subscribe(new Action1() {
      @Override public void call(Object charSequence) {
        mEtInvite.setSelected(!TextUtils.isEmpty((CharSequence) charSequence));
      }
    });
  }

  @Override public void onReceive(Object object) {
    super.onReceive(object);
    if (object instanceof UserInfoResult) {
      // Only a result tagged 2 triggers the login, using the phone and password saved when
      // register was tapped.
      if (((UserInfoResult) object).getTag() == 2)
        mPresenter.login(phone, password, false);
    } else if (object instanceof DeviceHolderResult) {
      // With no devices, the bind-start screen opens and this screen stays in the back stack. With
      // one or more devices, the main screen opens and this one finishes.
      if (((DeviceHolderResult) object).getData().size() == 0) {
        ActivityLauncher.openDeviceBindStart(this);
      } else {
        ActivityLauncher.openMainActivity(this);
        finish();
      }
    }
  }

  @OnClick(R.id.iv_back) public void onback() {
    finish();
  }

  @Override protected void onStart() {
    super.onStart();
  }

  @Override protected void onDestroy() {
    if (mPresenter != null) {
      mPresenter.unsubscribeAll();
    }
    // Removing the pending tick stops the countdown from touching the button after the activity is
    // destroyed.
    handler.removeCallbacks(countdownTask);
    super.onDestroy();
  }

  private void initPresenter() {
    mPresenter = UiComponentImpl.builder()
        .activityModule(new ActivityModule(this))
        .build()
        .getAppRoot();
  }

  /**
   * This looser check only gates the register button: a code of 4 or 5 characters enables it, but
   * checkRegisterInput then requires exactly 6.
   */
  private boolean isFormValid() {
    return !TextUtils.isEmpty(mEtUserName.getText().toString()) &&
        mEtCode.getText().length() >= 4 &&
        mEtPassword.getText().length() != 0;
  }

  private boolean isPhoneValid(CharSequence phone) {
    return AppUtils.isMobileNumber(phone.toString());
  }

  /**
   * Checks run in a fixed order and stop at the first failure, so only one toast appears. The
   * order is: phone, code and password present, then phone format, a 6-character code, a password
   * of 6 to 20 characters, and the protocol checkbox ticked.
   */
  private boolean checkRegisterInput(String phone, String password, String code) {
    if (TextUtils.isEmpty(phone)) {
      showToast(getResources().getString(R.string.toast_phone));
      return false;
    }
    if (TextUtils.isEmpty(code)) {
      showToast(getResources().getString(R.string.toast_code));
      return false;
    }
    if (TextUtils.isEmpty(password)) {
      showToast(getResources().getString(R.string.toast_password));
      return false;
    }
    if (!isPhoneValid(phone)) {
      showToast(getResources().getString(R.string.toast_phone_format));
      return false;
    }
    if (code.length() != 6) {
      showToast(getResources().getString(R.string.toast_code_error));
      return false;
    }
    if (password.length() > 20 || password.length() < 6) {
      showToast(getResources().getString(R.string.toast_password_length));
      return false;
    }
    if (!mCbProtocol.isChecked()) {
      showToastRes(R.string.toast_agree_protocol);
      return false;
    }
    return true;
  }

  @OnClick({ R.id.btn_get_code, R.id.btn_register })
  public void onViewClicked(View view) {
    // All fields are read on every tap, so phone and password are stored for onReceive even when
    // validation then fails.
    String code = mEtCode.getText().toString();
    phone = mEtUserName.getText().toString();
    password = mEtPassword.getText().toString();
    String invite = mEtInvite.getText().toString();
    switch (view.getId()) {
    case R.id.btn_get_code: // get code
      if (TextUtils.isEmpty(phone)) {
        showToast(getResources().getString(R.string.toast_phone));
        return;
      }
      if (!isPhoneValid(phone)) {
        showToast(getResources().getString(R.string.toast_phone_format));
        return;
      }
      // The flag is set so the phone-number watcher cannot re-enable the button during the
      // countdown; the first tick runs one second later.
      countingDown = true;
      mBtnGetCode.setEnabled(false);
      handler.postDelayed(countdownTask, 1000);
      mPresenter.resetPassword(phone, "1");
      break;
    case R.id.btn_register:
      if (checkRegisterInput(phone, password, code)) {
        mPresenter.updateUser(phone, password, code, invite);
      }
      break;
    }
  }

  /**
   * COUNTDOWN_TICK shows the remaining seconds, such as "45s", and keeps the button disabled.
   * COUNTDOWN_DONE restores the label and enables the button. Any other value changes nothing.
   */
  private void updateCodeButton(int what) {
    String timerTooltip;
    switch (what) {
    case COUNTDOWN_TICK:
      timerTooltip = countdownSeconds + "s";
      mBtnGetCode.setText(timerTooltip);
      mBtnGetCode.setEnabled(false);
      break;
    case COUNTDOWN_DONE:
      mBtnGetCode.setText(getResources().getString(R.string.label_rest_get));
      mBtnGetCode.setEnabled(true);
      break;
    }
  }

  /**
   * Each run either ends the countdown or reposts itself one second later. Starting from 60, the
   * first run shows 59s and the 59th run shows 1s. The 60th run sees 1, ends the countdown and
   * resets the counter to 60 for the next request.
   */
  Runnable countdownTask = new Runnable() {
    @Override public void run() {
      if (countdownSeconds == 1) {
        countingDown = false;
        updateCodeButton(COUNTDOWN_DONE);
        countdownSeconds = 60;
      } else {
        countdownSeconds--;
        updateCodeButton(COUNTDOWN_TICK);
        handler.postDelayed(this, 1000);
      }
    }
  };

  /**
   * This no-argument overload, separate from the button handler above, opens the registration
   * protocol page.
   */
  @OnClick(R.id.tv_register_protocol) public void onViewClicked() {
    ActivityLauncher.openRegisterProtocol((Context) this);
  }
}
