package com.welmerel.buddy.testing;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import com.welmerel.buddy.R;
import com.welmerel.buddy.service.PlayService;
import com.welmerel.buddy.ui.app.MainActivity;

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
        click(main.findViewById(R.id.tab_my));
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
        AppFixtures.clicksEnabled();
        AppFixtures.click(view);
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
        return GardenFixtures.shows(activity.getWindow().getDecorView(), text);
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

    public static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
