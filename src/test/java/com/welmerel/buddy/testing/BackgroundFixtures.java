package com.welmerel.buddy.testing;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;


import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Background area fixtures: a user signed in the way the login screen does it (app login, then
 * the IM login that also ties this install's push registration to the user), and the
 * notifications the app has posted.
 */
public final class BackgroundFixtures {

    private BackgroundFixtures() {
    }

    /**
     * Registers, logs in and binds the watch of the bind code, then logs into IM as the login
     * screen does; returns the watch's device id.
     */
    public static String signedInForPushes(Backend backend, String phone, String bindCode) throws Exception {
        String deviceId = Accounts.signedInWithWatch(backend, phone, bindCode);
        Accounts.imLogin(phone);
        return deviceId;
    }

    /**
     * Lets bindService create the app's own service and hand its onBind binder to the
     * connection, as the system does (Robolectric's default connects a null binder).
     */
    public static ExternalResource realServiceBinding() {
        return new ExternalResource() {
            @Override
            protected void before() {
                System.setProperty("robolectric.bindRealServices", "true");
            }

            @Override
            protected void after() {
                System.clearProperty("robolectric.bindRealServices");
            }
        };
    }

    /**
     * The last start of the service the app asked for, or null.
     */
    public static Intent startedService(Class<?> service) {
        Intent found = null;
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent() != null && service.getName().equals(started.getComponent().getClassName())) {
                found = started;
            }
        }
        return found;
    }

    public static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }
}
