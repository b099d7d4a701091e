package com.welmerel.buddy.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.welmerel.buddy.R;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.activities.UserService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * "My" area (my page, profile, messages, settings, recharge, addresses): the main screen on its
 * My tab, and small readers of what a screen shows.
 */
public final class MyFixtures {

    private MyFixtures() {
    }

    /**
     * The main screen (story player service bound as the system binds it) switched to the My tab.
     */
    public static MainActivity myTab() {
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                service.onBind(new Intent(app, PlayService.class)));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The My tab's page (other tabs hold views with the same ids).
     */
    public static View myPage(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("my").getView();
    }

    /**
     * Clicks the view as a user does and lets the main looper run what the click started.
     * ButterKnife ignores clicks until a click's "enable again" task has run on the main looper;
     * a test that ended before running it (the looper is reset between tests) would leave clicks
     * ignored, so that flag is set back first.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Clicks the view of the id in the dialog shown last.
     */
    public static void clickInDialog(int id) {
        click(ShadowDialog.getLatestDialog().findViewById(id));
    }

    /**
     * The rows a list shows (laid out on a tall screen so that every row is bound).
     */
    public static List<View> rows(Activity activity, int listId) {
        RecyclerView list = (RecyclerView) activity.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Whether a shown TextView of the screen has the text.
     */
    public static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Picks in the area picker shown last the places at these positions, level by level
     * (province, city, district).
     */
    public static void pickArea(int... positions) {
        ListView places = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_area);
        for (int position : positions) {
            places.performItemClick(null, position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The class name of the next activity the screen started, or null.
     */
    public static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * A signed-in user with the first catalogue watch who receives pushes; returns the watch's id.
     */
    public static String signedInForPushes(Backend backend, String phone) throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, phone, "8600201800000011");
        receivePushes(phone);
        return deviceId;
    }

    /**
     * Logs the signed-in phone into IM as the login screen does, which ties this install's push
     * registration to the user: from then on the pushes queued for the user arrive.
     */
    public static void receivePushes(String phone) throws Exception {
        UserService users = new UserService();
        String username = users.login(phone, "secret1").toBlocking().first().getData().getUsername();
        Boolean[] loggedIn = {null};
        users.jpushLogin(username, "secret1").subscribe(ok -> loggedIn[0] = ok);
        Backend.waitFor(() -> loggedIn[0] != null);
        if (!loggedIn[0]) {
            throw new AssertionError("IM login refused for " + username);
        }
    }
}
