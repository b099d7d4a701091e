package com.welmerel.buddy.testing;

import android.os.Looper;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.AppSettings;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the backend stand-in on the app's base_url for one test, and waits for the app's
 * background work by idling the main looper.
 */
public class Backend extends ExternalResource {

    private BackendServer server;

    @Override
    protected void before() throws Throwable {
        server = BackendServer.start(RuntimeEnvironment.getApplication().getString(R.string.base_url));
        // The app checked for a new version today, so a main screen starts no check that would
        // outlive the test; the tests of that check clear this.
        AppSettings.getInstance().put(RuntimeEnvironment.getApplication(), AppSettings.LAST_CHECK_VERSION_TIME, System.currentTimeMillis());
    }

    @Override
    protected void after() {
        server.stop();
    }

    public BackendServer server() {
        return server;
    }

    /**
     * Idles the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }
}
