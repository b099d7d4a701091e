/*
 * Robolectric run started by StartApp's main. It resolves the app's launch intent and follows the
 * chain of activities each one starts, then saves a screenshot of the last one as "guide". It then
 * clicks tv_page1_back on that screen, follows whatever it starts, and saves the screen reached as
 * "login". follow is static and package-visible, so other code in this package can reuse it.
 * Screenshots go to target/start/ relative to the working directory.
 */
package com.welmerel.buddy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.welmerel.buddy.testing.Backend;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Run by StartApp (not a test of its own): the app's start as a user sees it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /**
     * JUnit runs the rule around the test, so the app's network calls made during start-up are
     * answered.
     */
    @Rule
    public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity showing = follow(launch);
        show(showing, "guide");

        showing.findViewById(R.id.tv_page1_back).performClick();
        // If the click starts nothing, the same activity is screenshotted again under "login".
        Intent next = shadowOf(showing).getNextStartedActivity();
        if (next != null) {
            showing = follow(next);
        }
        show(showing, "login");
    }

    /**
     * Starts the activity of the intent and then each activity that it starts in turn.
     */
    static Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        // The ten-hop cap ends a chain of activities that keep starting one another. The method
        // returns the last activity built, or null if the first intent is null.
        for (int i = 0; intent != null && i < 10; i++) {
            // Expects an explicit intent; a null component would throw here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start and resume, and makes it visible.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            Backend.waitFor(() -> true);
            // Taking the next started intent removes it from the shadow's queue, so each hop reads
            // a fresh one.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that has not been laid out reports size 0, and createBitmap rejects zero
        // dimensions, so at least 1 × 1 is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Under the NATIVE graphics mode declared on the class, drawing produces real pixels for
        // the PNG.
        root.draw(new Canvas(bitmap));
        File file = new File("target/start/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("showing: " + activity.getClass().getName() + " (screenshot " + file.getPath() + ")");
    }
}
