package com.welmerel.buddy.testing;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AlarmRingBean;
import com.welmerel.buddy.bean.DeviceAlarmBean;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.ui.home.reminder.DeviceAlarmRepository;
import com.welmerel.buddy.utils.UserSettings;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

/**
 * Home area (habits, alarms, campaigns): the main screen as the app shows it after login, a
 * family member's session, the screens the app starts and the rows a list shows.
 */
public final class HomeFixtures {

    private HomeFixtures() {
    }

    /**
     * A fresh install's local store. The Realm stand-in keeps its stores in memory by account for
     * the whole JVM, and each test's backend numbers its accounts from the same start, so without
     * this a test would see what an earlier one stored (shown campaigns, cached habits).
     */
    public static void freshLocalStore() {
        try {
            Field stores = Realm.class.getDeclaredField("STORES");
            stores.setAccessible(true);
            Map<?, ?> map = (Map<?, ?>) stores.get(null);
            synchronized (map) {
                map.clear();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A family member's session: the watch of the bind code is bound to the admin phone's account,
     * then the phone's account, logged in, joins it as a guardian who is not the admin. Returns the
     * watch's device id.
     */
    public static String signedInAsFamily(Backend backend, String adminPhone, String phone, String bindCode) {
        String deviceId = Accounts.signedInWithWatch(backend, adminPhone, bindCode);
        Accounts.register(backend, phone, "secret1");
        new UserService().login(phone, "secret1").toBlocking().first();
        backend.server().watchBind(deviceId, UserSettings.getInstance().getUserId());
        new DeviceService().getDeviceHolderList().toBlocking().first();
        return deviceId;
    }

    /**
     * A daily alarm of the watch, added through the app's alarm repository as the edit screen
     * adds it.
     */
    public static void addAlarm(String name, String time, int ringId) {
        DeviceAlarmBean alarm = new DeviceAlarmBean();
        alarm.setName(name);
        alarm.setRepeatFlag(4);
        alarm.setTime(time);
        AlarmRingBean ring = new AlarmRingBean();
        ring.setId(ringId);
        alarm.setRing(ring);
        new DeviceAlarmRepository().addDeviceAlarm(alarm).toBlocking().first();
    }

    /**
     * The texts of the views shown under the view.
     */
    public static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /**
     * Starts the screen with the intent (null: none) and shows it; closeScreens ends it.
     */
    public static <A extends Activity> A open(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /**
     * Ends the screens the test opened, as leaving them would, so that their background work
     * (delayed loads, timers) stops and reaches neither the next test's backend nor its store.
     */
    public static void closeScreens() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            try {
                OPENED.get(i).pause().stop().destroy();
            } catch (RuntimeException e) {
                // a screen that already finished itself
            }
        }
        OPENED.clear();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The main screen, with the story player service bound as the system would bind it.
     */
    public static MainActivity main() {
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayService.class),
                service.onBind(new Intent(app, PlayService.class)));
        return open(MainActivity.class, null);
    }

    /**
     * The main screen on its habit tab; returns the tab's fragment.
     */
    public static Fragment habitTab() {
        MainActivity main = main();
        click(main.findViewById(R.id.tab_habit));
        return main.getSupportFragmentManager().findFragmentByTag("habit");
    }

    /**
     * Opens the picker (or chooser) screen the activity has just started for a result, lets the
     * user act on it, clicks the view with confirmId (0: the screen closes itself) and hands its
     * result back to the activity.
     */
    public static <A extends Activity> void pick(Activity from, Class<A> screen, Consumer<A> choose, int confirmId)
            throws Exception {
        ShadowActivity.IntentForResult started = startedForResult(from, screen);
        A picker = open(screen, started.intent);
        choose.accept(picker);
        if (confirmId != 0) {
            click(picker.findViewById(confirmId));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity result = shadowOf(picker);
        shadowOf(from).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * As started, for the screens started for a result.
     */
    public static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> screen) {
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(from).getNextStartedActivityForResult();
            if (started == null) {
                throw new AssertionError(screen.getSimpleName() + " was not started");
            }
        } while (!started.intent.getComponent().getClassName().equals(screen.getName()));
        return started;
    }

    /**
     * The intent of the first screen of the class among those started so far (screens the app
     * opened on the way, such as the SIM tips, are passed over).
     */
    public static Intent started(Class<? extends Activity> screen) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /**
     * The dialogs of the type that the screen has shown, oldest first. (Screens of earlier tests
     * can still finish background work and show their own dialogs; those are left out.)
     */
    public static <D extends Dialog> List<D> dialogs(Activity owner, Class<D> type) {
        List<D> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (type.isInstance(dialog) && context == owner) {
                shown.add(type.cast(dialog));
            }
        }
        return shown;
    }

    /**
     * The dialog of the type that the screen showed last; fails when it showed none.
     */
    public static <D extends Dialog> D dialog(Activity owner, Class<D> type) {
        List<D> shown = dialogs(owner, type);
        if (shown.isEmpty()) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return shown.get(shown.size() - 1);
    }

    public interface Consumer<T> {
        void accept(T value) throws Exception;
    }

    /**
     * Clicks the view and lets the screen settle, as a user's taps come one frame apart
     * (ButterKnife ignores a click until the frame of the one before has run; its flag for that is
     * static, so a click left unsettled by an earlier test is cleared here as well).
     */
    public static void click(View view) {
        AppFixtures.clicksEnabled();
        AppFixtures.click(view);
    }

    /**
     * The rows the list shows now (laid out on a tall screen, so that every row is bound).
     */
    public static int rowCount(RecyclerView list) {
        layout(list);
        return list.getChildCount();
    }

    /**
     * The row at the position, laid out.
     */
    public static View row(RecyclerView list, int position) {
        layout(list);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * The text of a view in the row at the position.
     */
    public static String rowText(RecyclerView list, int position, int viewId) {
        return ((TextView) row(list, position).findViewById(viewId)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
