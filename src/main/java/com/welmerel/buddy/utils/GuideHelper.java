package com.welmerel.buddy.utils;

import android.app.Activity;
import android.view.View;

import com.welmerel.buddy.AppApplication;

import b.a.a.GuideBuilder;
import b.a.a.c.f_2;

/**
 * Builds the first-use guide overlays and remembers, per guide key in AppSettings, that a guide
 * has been shown. A guide counts as shown once it is built, since every caller shows it at once.
 */
public class GuideHelper {

    /**
     * The builder for one guide: target highlighted with shape, imageRes next to it, key passed
     * back to the dismiss listener. The caller adds the listener and calls b() to show it.
     */
    public static GuideBuilder createGuide(Activity activity, f_2 shape, View target, int imageRes, String key) {
        AppSettings.getInstance().put(AppApplication.getAppContext(), key, true);
        return new GuideBuilder(activity, shape, target, imageRes, key);
    }

    public static GuideBuilder showGuide(Activity activity, f_2 shape, View target, int imageRes, String key) {
        return createGuide(activity, shape, target, imageRes, key);
    }

    public static boolean isGuideShown(String key) {
        return (Boolean) AppSettings.getInstance().get(AppApplication.getAppContext(), key, false);
    }

    public static boolean isShown(String key) {
        return isGuideShown(key);
    }
}
