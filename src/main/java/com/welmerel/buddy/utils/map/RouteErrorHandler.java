package com.welmerel.buddy.utils.map;

import android.app.Activity;
import android.widget.Toast;

import com.welmerel.buddy.utils.ActivityUtils;

/**
 * Tells the user why a route search failed, from the error code the search listener got
 * (1000 is success and never comes here).
 */
public class RouteErrorHandler {

    public static void handleRouteError(Activity activity, int errorCode) {
        if (activity == null || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        Toast.makeText(activity, getMessage(errorCode), Toast.LENGTH_SHORT).show();
    }

    /**
     * Messages for the AMap search result codes.
     */
    private static String getMessage(int errorCode) {
        switch (errorCode) {
            case 1001:
            case 1002:
            case 1008:
            case 1012:
                return "地图服务验证失败(" + errorCode + ")";
            case 1802:
            case 1803:
            case 1804:
            case 1806:
                return "网络异常，请检查网络后重试";
            case 1901:
                return "路线的起点或终点无效";
            default:
                return "路线规划失败(" + errorCode + ")";
        }
    }
}
