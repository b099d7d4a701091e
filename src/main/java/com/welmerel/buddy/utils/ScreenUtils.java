/*
 * Each method reads the display metrics through metrics(context) and derives one value from them.
 */
package com.welmerel.buddy.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Unit conversions and screen size, from the context's display metrics. Pixel results are
 * rounded to the nearest whole pixel.
 */
public class ScreenUtils {

    /**
     * Converts dp to pixels via getDensity. For example, 10dp at density 2.75 gives 27.5, which
     * Math.round turns into 28.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * getDensity(context));
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Uses scaledDensity instead of density, so the result also follows the user's font-size
     * setting.
     */
    public static int sp2px(Context context, float sp) {
        return Math.round(sp * metrics(context).scaledDensity);
    }

    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
