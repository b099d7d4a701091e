/*
 * Checks the settings hub, the about page and the invite code screen. Hub items are judged by the
 * screen each tap starts. Logging out goes through a confirm dialog, opens LoginActivity and
 * leaves the stored user id empty. Invite codes are checked three ways. A short code is refused
 * with a toast before any dialog. A valid code is saved and shown again by a fresh screen. The
 * server refuses a second code even when this phone's store has none.
 */
package com.welmerel.buddy.my;

import android.widget.EditText;

import com.welmerel.buddy.R;
import com.welmerel.buddy.testing.AppFixtures;
import com.welmerel.buddy.testing.Accounts;
import com.welmerel.buddy.testing.Backend;
import com.welmerel.buddy.ui.app.LoginActivity;
import com.welmerel.buddy.ui.app.ProtocolActivity;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.my.AboutActivity;
import com.welmerel.buddy.ui.my.AppSettingActivity;
import com.welmerel.buddy.ui.my.FeedBackActivity;
import com.welmerel.buddy.ui.my.InviteCodeActivity;
import com.welmerel.buddy.utils.UserSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.welmerel.buddy.testing.MyFixtures.click;
import static com.welmerel.buddy.testing.MyFixtures.clickInDialog;
import static com.welmerel.buddy.testing.MyFixtures.lastToast;
import static com.welmerel.buddy.testing.GardenFixtures.next;
import static com.welmerel.buddy.testing.MyFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The settings hub, about, invite code.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void settingsOpenTheirScreensAndLogOutToTheLogin() {
        Accounts.signedInWithWatch(backend, "13811400201", "8600201800000011");
        AppSettingActivity settings = Robolectric.buildActivity(AppSettingActivity.class).setup().get();

        click(settings, R.id.item_app_about);
        assertEquals(AboutActivity.class.getName(), next(settings));
        click(settings, R.id.item_app_feedback);
        assertEquals(FeedBackActivity.class.getName(), next(settings));
        click(settings, R.id.item_app_invite);
        assertEquals(InviteCodeActivity.class.getName(), next(settings));

        click(settings, R.id.btn_logout);
        // The logout only happens once the confirm button in the tips dialog is tapped.
        clickInDialog(R.id.tv_tips_confirm);
        assertEquals(LoginActivity.class.getName(), next(settings));
        // An empty stored user id is the sign that the user is logged out.
        assertEquals("", UserSettings.getInstance().getUserId());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        // The about page is built with nobody signed in.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        assertEquals("版本 1.0", text(about, R.id.tv_about_version));
        click(about, R.id.tv_privacy_protocol);
        assertEquals(ProtocolActivity.class.getName(), next(about));
    }

    @Test
    public void anInviteCodeIsSavedAndShownFromThenOn() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400203", "8600201800000011");
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();

        // BUDDY2018 is long enough to pass the length check that refuses "abc" in the next test.
        AppFixtures.type(invite.findViewById(R.id.et_inviteCode), "BUDDY2018");
        click(invite, R.id.layout_header_right);
        // Saving asks for confirmation in a dialog, and the shown code changes only after the
        // server answers.
        clickInDialog(R.id.tv_confirm);
        Backend.waitFor(() -> "BUDDY2018".equals(text(invite, R.id.tv_invite)));

        // A new screen shows the code at setup, so the code was stored and not only kept on the
        // first screen.
        InviteCodeActivity again = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();
        assertEquals("BUDDY2018", text(again, R.id.tv_invite));
    }

    @Test
    public void aShortInviteCodeIsRefusedBeforeAsking() {
        Accounts.signedInWithWatch(backend, "13811400204", "8600201800000011");
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();

        AppFixtures.type(invite.findViewById(R.id.et_inviteCode), "abc");
        click(invite, R.id.layout_header_right);
        assertEquals(invite.getString(R.string.label_hit_invite), lastToast());
        // No dialog at all shows the length check runs before the confirm step.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theServerRefusesASecondInviteCode() throws Exception {
        Accounts.signedInWithWatch(backend, "13811400205", "8600201800000011");
        // A code entered before, on another phone: the server has it, this phone's store doesn't.
        new UserService().updateInviteCode("FIRST1").toBlocking().first();
        // Clears only the local copy of the code, so the screen allows a new entry while the
        // server still holds FIRST1.
        UserSettings.getInstance().put(RuntimeEnvironment.getApplication(), UserSettings.USER_INVITE_CODE, "");
        InviteCodeActivity invite = Robolectric.buildActivity(InviteCodeActivity.class).setup().get();

        AppFixtures.type(invite.findViewById(R.id.et_inviteCode), "SECOND2");
        click(invite, R.id.layout_header_right);
        clickInDialog(R.id.tv_confirm);
        Backend.waitFor(() -> lastToast() != null);
        // This refusal text comes from the server's answer.
        assertEquals("您已填写过邀请码", lastToast());
    }
}
