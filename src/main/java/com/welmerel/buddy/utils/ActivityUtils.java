/*
 * Checks whether a fragment's host activity or a context's activity can still be used. A null
 * argument, a fragment with no activity, or a context that is not an Activity all count as alive.
 */
package com.welmerel.buddy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.Fragment;

public class ActivityUtils {
    public static boolean isFragmentAlive(Fragment fragment) {
        if (fragment == null) return true;
        return  isActivityAlive(fragment.getActivity());
    }

    public static boolean isContextAlive(Context context) {
        return context == null || !(context instanceof Activity) || isActivityAlive((Activity) context);
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) return true;
        // isDestroyed exists only from API 17, so older devices rely on the finishing check alone.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed()) {
            if (!activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }
}
