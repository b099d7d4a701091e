/* Stand-in for RxPermissions (RxJava 1), which no registry serves: answers from the platform's permission state. */
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.concurrent.Callable;

import rx.Observable;

public class RxPermissions {

    private final Context context;

    public RxPermissions(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null");
        }
        this.context = activity.getApplicationContext() != null ? activity.getApplicationContext() : activity;
    }

    /**
     * Emits one value when subscribed: true only when every permission is currently granted.
     * No system dialog is shown; the state is read at subscription time.
     */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (permissions == null || permissions.length == 0) {
                    throw new IllegalArgumentException("RxPermissions.request requires at least one permission");
                }
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
                return true;
            }
        });
    }
}
