package com.welmerel.buddy.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.welmerel.buddy.AppApplication;

/**
 * Short toasts on the application context, so no screen is needed. Calls from other threads are
 * posted to the main thread.
 */
public class AppToast {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void displayResource(int resId) {
        displayText(AppApplication.getAppContext().getString(resId));
    }

    /**
     * Empty or null text shows nothing.
     */
    public static void displayText(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(String text) {
        displayText(text);
    }
}
