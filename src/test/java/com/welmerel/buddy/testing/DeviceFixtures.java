package com.welmerel.buddy.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.db.RealmConfig;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.ui.device.api.DeviceService;
import com.welmerel.buddy.utils.media.PlayServiceHolder;


import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the watch (device) tests: a signed-in guardian with a bound watch, opening a
 * screen through the app's own launcher, rows of a list, the last toast.
 */
public final class DeviceFixtures {

    /** The first catalogue watch. */
    public static final String BIND_CODE = "8600201800000011";

    private DeviceFixtures() {
    }

    /**
     * Registers, logs in and binds the first catalogue watch as its main guardian, as
     * Accounts.signedInWithWatch does, but keeps the local data in this test's own store (see
     * ownLocalStore); the deviceId.
     */
    public static String signedIn(Backend backend, String phone) {
        return signedIn(backend, phone, BIND_CODE);
    }

    /** The same with the catalogue watch of the bind code. */
    public static String signedIn(Backend backend, String phone, String bindCode) {
        AppFixtures.clicksEnabled();
        Accounts.register(backend, phone, "secret1");
        new UserService().login(phone, "secret1").toBlocking().first();
        useOwnStore();
        DeviceService devices = new DeviceService();
        devices.bindDevice(bindCode, new DeviceRelationBean(1, "爸爸"), "小宝", "13900000000", 120, 25.0).toBlocking().first();
        devices.getDeviceHolderList().toBlocking().first();
        return backend.server().deviceIdOf(bindCode);
    }

    /** The name of this test's own local store. */
    private static String ownStore;

    /**
     * Points the local database at this test's own store again (a login switches it to a store
     * named by the userId, which every test's accounts share, as the backend hands out the same
     * userIds to each test).
     */
    public static void useOwnStore() {
        RealmConfig.initRealm(ownStore);
    }

    /**
     * A rule giving each test a local store of its own: the Realm stand-in keeps one store per
     * name for the whole process, so without it earlier tests' chats and holders would show, and
     * this test's would show in later ones. The store in use before the test is put back after.
     */
    public static ExternalResource ownLocalStore() {
        return new ExternalResource() {
            private Object previous;

            @Override
            protected void before() throws Throwable {
                previous = defaultRealm().get(null);
                AppFixtures.clicksEnabled();
                ownStore = "tdevice-" + System.nanoTime();
                useOwnStore();
            }

            @Override
            protected void after() {
                closeStartedScreens();
                AppFixtures.clicksEnabled();
                try {
                    defaultRealm().set(null, previous);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
            }
        };
    }

    private static java.lang.reflect.Field defaultRealm() throws ReflectiveOperationException {
        java.lang.reflect.Field field = io.realm.Realm.class.getDeclaredField("defaultConfiguration");
        field.setAccessible(true);
        return field;
    }

    /**
     * Registers a second account (before the main guardian signs in: registering clears the
     * settings) and returns its userId; bind it later with backend.server().watchBind.
     */
    public static String otherAccount(Backend backend, String phone) {
        Accounts.register(backend, phone, "secret2");
        return backend.server().userIdOfPhone(phone);
    }

    /**
     * Runs the app's launcher from a host screen and starts the screen it opened, with the
     * launcher's intent.
     */
    public static <T extends Activity> T open(Class<T> screen, Consumer<Activity> launcher) throws Exception {
        Activity host = start(BaseActivity.class, null);
        launcher.accept(host);
        Backend.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        shadowOf(host).getNextStartedActivityForResult();
        if (!screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the launcher opened " + intent.getComponent().getClassName());
        }
        return start(screen, intent);
    }

    /**
     * Starts the picker (or other screen) that the caller just opened for a result, lets the
     * test choose in it, and hands its result back to the caller as the platform would.
     */
    public static <T extends Activity> T pick(Activity caller, Class<T> picker, Consumer<T> choose) {
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).getNextStartedActivity();
        if (!picker.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("the screen opened " + intent.getComponent().getClassName());
        }
        T page = start(picker, intent);
        choose.accept(page);
        if (!page.isFinishing()) {
            throw new AssertionError(picker.getSimpleName() + " did not close");
        }
        shadowOf(caller).receiveResult(intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        return page;
    }

    /**
     * The main screen, with the story player service answering its bindService as the system
     * would.
     */
    public static MainActivity mainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        Intent intent = new Intent(app, PlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, PlayService.class), service.onBind(intent));
        return start(MainActivity.class, null);
    }

    /** Screens started by these helpers, closed after each test. */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Starts a screen with the intent (null for none) through its whole start-up; it is closed
     * (paused, stopped, destroyed) when the test ends.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /**
     * Closes the screens the test started, as leaving them does: screens still open would stay
     * registered on the process-wide event bus and hear later tests' events.
     */
    private static void closeStartedScreens() {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = STARTED.get(i);
            try {
                controller.pause().stop().destroy();
            } catch (Throwable alreadyClosed) {
                // a screen that finished and was torn down already
            }
        }
        STARTED.clear();
        PlayServiceHolder.setPlayService(null);
    }

    /** The shown view under root whose text is the string resource, or null. */
    public static View shownText(View root, int text) {
        String wanted = root.getContext().getString(text);
        if (root instanceof android.widget.TextView && root.isShown()
                && wanted.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The watch drops this phone's guardian (as after an unbind on the watch), so the server
     * refuses the watch's data from now on.
     */
    public static void droppedByTheWatch(Backend backend, String deviceId) {
        backend.server().watchUnbind(deviceId, com.welmerel.buddy.utils.UserSettings.getInstance().getUserId());
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view of the screen as the user can: it must be shown. */
    public static void tap(Activity page, int id) {
        tap(page.findViewById(id));
    }

    /**
     * Taps a view as the user can: it must be shown. The main looper then runs, as frames pass
     * between a user's taps (ButterKnife ignores a second tap until its posted re-enable ran).
     */
    public static void tap(View view) {
        AppFixtures.click(view);
    }

    /**
     * A finger tap by touch events (down, up) in the middle of the view; unlike performClick the
     * view is pressed while its click runs, as code that checks isPressed expects.
     */
    public static void touch(View view) {
        if (view == null || !view.isShown()) {
            throw new AssertionError("the view is not shown: " + view);
        }
        long now = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at the adapter position of a list (after a layout pass). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position + " in a list of " + list.getAdapter().getItemCount());
        }
        return holder.itemView;
    }

    /** The list's item count. */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The text of the last toast shown, or null. */
    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Grants the runtime permissions the app asks for through RxPermissions. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }
}
