package com.welmerel.buddy.testing;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.UserSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.im.android.api.JMessageClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * IM area fixtures: accounts logged into the app and into JMessage the way the login screen does
 * it (DevicePresenter.login: UserService.login, then UserService.jpushLogin with the typed
 * password).
 */
public final class ImFixtures {

    public static final String PASSWORD = "secret1";

    private ImFixtures() {
    }

    /** An app account: its userId and its IM username. */
    public static final class User {
        public final String userId;
        public final String username;

        User(String userId, String username) {
            this.userId = userId;
            this.username = username;
        }
    }

    /**
     * Registers and logs in the phone (UserSettings then holds its userId), not into IM. Make
     * these before signedInToIm: registering clears the app's user settings.
     */
    public static User account(Backend backend, String phone) {
        freshProcess();
        Accounts.register(backend, phone, PASSWORD);
        String username = new UserService().login(phone, PASSWORD).toBlocking().first().getData().getUsername();
        return new User(UserSettings.getInstance().getUserId(), username);
    }

    /**
     * Logs the app (not IM) in as another registered phone: the app's requests then go out as
     * that user.
     */
    public static void loginAs(String phone) {
        new UserService().login(phone, PASSWORD).toBlocking().first();
    }

    /**
     * A signed-in user with a bound watch, also logged into IM.
     */
    public static User signedInToIm(Backend backend, String phone) throws Exception {
        freshProcess();
        Accounts.signedInWithWatch(backend, phone, "8600201800000011");
        String username = Accounts.imLogin(phone);
        if (JMessageClient.getMyInfo() == null) {
            throw new AssertionError("IM login refused for " + username);
        }
        return new User(UserSettings.getInstance().getUserId(), username);
    }

    /**
     * Static state as a new process starts with it, which an earlier test in this JVM may have
     * left otherwise: the chat caches of AppApplication, and ButterKnife's click flag (it ignores
     * every click after one until the main looper runs the re-enabling task that click posted; a
     * test that ended right after a click took that task with its looper).
     */
    private static void freshProcess() {
        com.welmerel.buddy.AppApplication.messageList = null;
        com.welmerel.buddy.AppApplication.pendingMessages.clear();
        com.welmerel.buddy.AppApplication.forwardMessageList.clear();
        AppFixtures.clicksEnabled();
    }

    /**
     * Taps the view and lets the main looper run what the tap posted (ButterKnife's click
     * listeners ignore a second tap until then).
     */
    public static void tap(android.view.View view) {
        AppFixtures.click(view);
    }

    /**
     * The laid-out row of the list whose text view textId reads text, or null.
     */
    public static android.view.View rowWithText(android.support.v7.widget.RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            android.view.View view = holder == null ? null : holder.itemView.findViewById(textId);
            if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * The group chat as the group list opens it (ActivityLauncher.openGroupChat), once the
     * conversation knows the group.
     */
    public static jiguang.chat.activity.ChatActivity groupChat(long gid, String name) throws Exception {
        ActivityLauncher.openGroupChat(RuntimeEnvironment.getApplication(), gid, name, 0);
        jiguang.chat.activity.ChatActivity chat = Robolectric.buildActivity(jiguang.chat.activity.ChatActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Backend.waitFor(() -> name.equals(JMessageClient.getGroupConversation(gid).getTitle()));
        return chat;
    }

    /**
     * The group's detail screen opened from the chat's header.
     */
    public static GroupDetailActivity groupDetail(long gid, String name) throws Exception {
        jiguang.chat.activity.ChatActivity chat = groupChat(gid, name);
        tap(chat.findViewById(com.welmerel.buddy.R.id.layout_header_right));
        return Robolectric.buildActivity(GroupDetailActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    /**
     * The main screen, with the story player service it binds to answering as on a device.
     */
    public static MainActivity mainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                service.onBind(new Intent(app, PlayService.class)));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Lays the list out on a tall screen, so that every row is bound.
     */
    public static void layout(android.view.View list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The row of the chat's message list at the position, laid out. */
    public static android.view.View row(android.widget.ListView list, int position) {
        layout(list);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Taps the chat's picture button and hands back a new picture of the name as the picker does.
     */
    public static void pickPicture(jiguang.chat.activity.ChatActivity chat, String name) throws java.io.IOException {
        java.io.File photo = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(120, 80, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        tap(chat.findViewById(com.welmerel.buddy.R.id.btn_image));
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(chat).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(me.iwf.photopicker.PhotoPicker.KEY_SELECTED_PHOTOS, picked));
    }
}
