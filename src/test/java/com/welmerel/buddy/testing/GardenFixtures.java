package com.welmerel.buddy.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.UserBean;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.db.RecentSearchRealm;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.service.DownloadFileService;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.app.MainActivity;
import com.welmerel.buddy.ui.app.activities.UserService;
import com.welmerel.buddy.utils.media.PlayServiceHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

/**
 * Garden area test support: a fresh phone, the main screen on a garden sub-tab with the story
 * player service bound as on a device, the web page's side of the content pages, and the user's
 * gestures on lists (scroll to a row, tap, pull up to load more).
 */
public final class GardenFixtures {

    private GardenFixtures() {
    }

    /**
     * Creates the story player service and answers every bindService for it with its binder, as
     * the system does on a device (the main screen binds it and keeps it in PlayServiceHolder).
     * Binding the file download service hands over a running one without a first download, and
     * the media player decodes any source as one minute of audio.
     */
    public static PlayService playService() {
        Application app = RuntimeEnvironment.getApplication();
        PlayService service = Robolectric.buildService(PlayService.class).create().get();
        Intent intent = new Intent(app, PlayService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, PlayService.class), service.onBind(intent));
        DownloadFileService download = Robolectric.buildService(DownloadFileService.class).create().get();
        Intent downloadIntent = new Intent(app, DownloadFileService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(downloadIntent,
                new ComponentName(app, DownloadFileService.class), downloadBinder(download));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayServiceHolder.setPlayService(service);
        return service;
    }

    private static IBinder downloadBinder(DownloadFileService download) {
        try {
            Field binder = DownloadFileService.class.getDeclaredField("binder");
            binder.setAccessible(true);
            return (IBinder) binder.get(download);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The main screen on the garden tab with the sub-tab of the index selected (0 recommend,
     * 1 experts, 2 news, 3 stories, 4 child activities, 5 schools, 6 parents' circle); what it
     * started on the way is cleared.
     */
    public static MainActivity gardenTab(int index) {
        playService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_garden));
        idle();
        View garden = main.getSupportFragmentManager().findFragmentByTag("garden").getView();
        ((TabLayout) garden.findViewById(R.id.tabLayout)).getTabAt(index).select();
        idle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * The view of the garden sub-tab page with the tag ("recommend", "expert", "news", "story",
     * "child", "school", "circle").
     */
    public static View page(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag("garden").getChildFragmentManager()
                .findFragmentByTag(tag).getView();
    }

    /**
     * Plays the web page's side: the page posts the event with its JSON data to the app's bridge.
     */
    public static void pagePosts(WebView webView, String event, String json) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("AppJsBridge");
        Method post = bridge.getClass().getMethod("postEvent", String.class, String.class);
        post.setAccessible(true);
        post.invoke(bridge, event, json);
        idle();
    }

    /**
     * Whether a shown TextView under the view (the view included) has exactly this text.
     */
    public static boolean shows(View view, String text) {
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
     * The last script the app ran in the web page.
     */
    public static String lastScript(WebView webView) {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /**
     * Gives the signed-in user a nickname through the app's own profile service, as the profile
     * screen saves it (the circle asks for one before anything is posted).
     */
    public static void nickname(String nick) {
        UserBean user = new UserBean();
        user.setNickName(nick);
        new UserService().updateUserInfo(user).toBlocking().first();
    }

    /**
     * The phone knows its position here (GPS), and the app may read it.
     */
    public static void phoneAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /**
     * What a new process starts with: an empty garden store on the phone, and ButterKnife's
     * click flag let through (it drops every click after one until the main looper runs what that
     * click posted, which an earlier test may have taken with its looper).
     */
    public static void freshStart() {
        clearLocalStore();
        AppFixtures.clicksEnabled();
    }

    /**
     * Empties what the garden keeps on the phone (search words, browsing history, played
     * stories): the in-memory Realm lives as long as the test process.
     */
    private static void clearLocalStore() {
        Realm.getDefaultInstance().executeTransaction(realm -> {
            realm.where(RecentSearchRealm.class).findAll().deleteAllFromRealm();
            realm.where(GardenHistoryRealm.class).findAll().deleteAllFromRealm();
            realm.where(StoryRecord.class).findAll().deleteAllFromRealm();
        });
    }

    /**
     * Scrolls the list to the row and returns the row's view.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Clicks the view and lets the main looper run what the click posted (ButterKnife's click
     * debouncing lets the next click through only after that).
     */
    public static void click(View view) {
        AppFixtures.click(view);
    }

    /**
     * Drags a finger up over the pull-to-refresh layout, as the user does at the end of a list to
     * load more.
     */
    public static void pullUp(View refreshLayout) {
        long t = SystemClock.uptimeMillis();
        float x = refreshLayout.getWidth() / 2f;
        float y = refreshLayout.getHeight() - 10f;
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
        }
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
        idle();
    }

    /**
     * Taps the list's row: a finger down and up on its middle, as gesture-based lists read it.
     */
    public static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Idles the main looper once.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The class name of the next activity that the activity started.
     */
    public static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
