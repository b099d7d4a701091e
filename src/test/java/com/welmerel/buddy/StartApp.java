package com.welmerel.buddy;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command: boots the app under Robolectric with the backend stand-in, opens the
 * launcher, follows the screens it starts, prints the one showing and writes screenshots to
 * target/start/. On a first run that is the guide; finishing the guide shows the login screen.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
