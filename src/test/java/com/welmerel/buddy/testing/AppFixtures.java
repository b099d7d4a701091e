package com.welmerel.buddy.testing;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Taps and typing on the app's screens for the tests of ui.app; clicksEnabled serves every area.
 */
public final class AppFixtures {

    private AppFixtures() {
    }

    /**
     * ButterKnife ignores every click after one until the main looper has run (a static flag); a
     * test that ended right after a click leaves it off, so each test starts by turning it on.
     */
    public static void clicksEnabled() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Taps the view and lets the main looper run, so the next tap is taken.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The class name of the screen the activity started last.
     */
    public static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}
