/*
 * Drives the registration and forgotten-password screens under Robolectric against the server held
 * by the Backend rule, and checks where each submission leads. requestCode types the phone, taps
 * the code button and polls the server until it has stored a code for that phone. fillAndSubmit
 * then enters that code and a password, ticks the agreement box and taps submit, so requestCode
 * has to run first on the same screen. A success shows up as the next started activity or as the
 * screen finishing. A refusal shows up as the latest toast and as no account on the server.
 */
package com.welmerel.buddy.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static com.welmerel.buddy.testing.AppFixtures.click;
import static com.welmerel.buddy.testing.AppFixtures.type;
import static org.robolectric.Shadows.shadowOf;

/**
 * Registering, resetting a forgotten password, reading the agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterAndPasswordTest {

    /**
     * One phone number serves every test here; JUnit builds a new test instance for each test, so
     * each test also gets its own Backend rule object.
     */
    private static final String PHONE = "13800000041";

    @Rule
    public Backend backend = new Backend();

    @Before
    public void setUp() {
        AppFixtures.clicksEnabled();
    }

    /**
     * Types the phone and asks for a code; returns the code the server sent.
     */
    private String requestCode(Activity screen) throws Exception {
        type(screen, R.id.et_userName, PHONE);
        click(screen, R.id.btn_get_code);
        // The code request completes asynchronously, so the server's stored code is polled until
        // it exists and then read once more to return it.
        Backend.waitFor(() -> backend.server().verifyCode(PHONE) != null);
        return backend.server().verifyCode(PHONE);
    }

    private static void fillAndSubmit(Activity screen, String code, String password) {
        type(screen, R.id.et_code, code);
        type(screen, R.id.et_password, password);
        ((CheckBox) screen.findViewById(R.id.cb_protocol)).setChecked(true);
        click(screen, R.id.btn_register);
    }

    @Test
    public void registeringWithTheSmsCodeLogsInAndOpensTheMainScreenWithTheDemoWatch() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // requestCode is evaluated as an argument before fillAndSubmit runs, so the code already
        // exists on the server when the form is filled.
        fillAndSubmit(register, requestCode(register), "secret1");

        // Registration and the login after it are asynchronous; peeking leaves the intent queued
        // so the assertion below can take it.
        Backend.waitFor(() -> shadowOf(register).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The stored user id has to equal the id the server gave this phone, which shows that
        // registering also logged the user in.
        assertEquals(backend.server().userIdOfPhone(PHONE), UserSettings.getInstance().getUserId());
    }

    @Test
    public void aWrongSmsCodeIsRefusedByTheServerAndNoAccountIsMade() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        String code = requestCode(register);
        // Picks a six-digit code that always differs from the real one: if the server sent 000000
        // the test submits 111111, otherwise it submits 000000.
        fillAndSubmit(register, code.equals("000000") ? "111111" : "000000", "secret1");

        // This toast text comes back from the server, so waiting for it shows that the request
        // made the round trip and was refused.
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.server().userIdOfPhone(PHONE));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_userName, PHONE);
        // A five-digit code fails the screen's own length check, so the code-error toast is
        // already there without any waiting.
        type(register, R.id.et_code, "12345");
        type(register, R.id.et_password, "secret1");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(true);
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.toast_code_error), ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_code, "123456");
        ((CheckBox) register.findViewById(R.id.cb_protocol)).setChecked(false);
        click(register, R.id.btn_register);
        assertEquals(register.getString(R.string.toast_agree_protocol), ShadowToast.getTextOfLatestToast());

        // A five-digit phone must leave the code button disabled. No stored code for PHONE shows
        // that no code request was sent at any point in this test.
        type(register, R.id.et_userName, "12345");
        assertFalse(register.findViewById(R.id.btn_get_code).isEnabled());
        assertNull(backend.server().verifyCode(PHONE));
    }

    @Test
    public void aForgottenPasswordIsReplacedWithTheSmsCode() throws Exception {
        // The account has to exist before its password can be reset.
        Accounts.register(backend, PHONE, "secret1");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        fillAndSubmit(forget, requestCode(forget), "secret2");

        // The reset screen closes itself on success, so its finishing marks the end of the
        // asynchronous call.
        Backend.waitFor(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A login through UserService with the new password, blocking for the first result,
        // returns this phone's user id, which shows the server now holds the new password.
        assertEquals(backend.server().userIdOfPhone(PHONE),
                new UserService().login(PHONE, "secret2").toBlocking().first().getData().getUserId());
    }

    @Test
    public void theAgreementLinkShowsTheAgreementPage() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_register_protocol);
        // The link starts an activity, and its intent is reused to build ProtocolActivity so the
        // page receives the same extras.
        Intent next = shadowOf(register).getNextStartedActivity();

        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, next).setup().get();
        assertEquals(register.getString(R.string.title_register_protocol),
                ((TextView) page.mHeaderView.findViewById(R.id.text_header_title)).getText().toString());
        WebView web = page.getMyWebView().getWebView();
        // The page's web view must have loaded exactly the URL passed under "key_url".
        assertEquals(next.getStringExtra("key_url"), shadowOf(web).getLastLoadedUrl());
    }
}
