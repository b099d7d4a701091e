package com.welmerel.buddy.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.welmerel.buddy.AppApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App-wide helpers: version, debug flag, running activities, network, phone numbers, edit
 * fields, counts and sizes as text, and the resized forms of the server's image URLs.
 */
public class AppUtils {

    /**
     * Mainland mobile numbers: 11 digits starting with 13 to 19.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");

    /**
     * Widths of the resized images the OSS image service hands out.
     */
    private static final int THUMB_WIDTH = 240;
    private static final int COVER_WIDTH = 480;
    private static final int BANNER_WIDTH = 720;

    public static String getVersionName() {
        return getVersionName(AppApplication.getAppContext());
    }

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(AppApplication.getAppContext());
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * True for a debuggable build (android:debuggable in the merged manifest).
     */
    public static boolean isDebug() {
        ApplicationInfo info = AppApplication.getAppContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when one of the app's tasks has the activity at its bottom or its top. Activities in
     * the middle of a task are not visible through ActivityManager.
     */
    public static boolean isActivityInStack(Context context, Class<?> activityClass) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks == null) {
            return false;
        }
        String name = activityClass.getName();
        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (isActivity(task.baseActivity, name) || isActivity(task.topActivity, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isActivity(ComponentName component, String className) {
        return component != null && className.equals(component.getClassName());
    }

    /**
     * Same check as isActivityInStack.
     */
    public static boolean isActivityRunning(Context context, Class<?> activityClass) {
        return isActivityInStack(context, activityClass);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isMobileNumber(String phone) {
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone.trim()).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    /**
     * True when the text holds at least one CJK ideograph.
     */
    public static boolean containsChinese(String text) {
        return !TextUtils.isEmpty(text) && CHINESE.matcher(text).find();
    }

    public static void setCursorToEnd(EditText editText) {
        if (editText != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    public static void moveCursorToEnd(EditText editText) {
        setCursorToEnd(editText);
    }

    /**
     * A tap on the field's right compound drawable (the clear icon set in its layout) empties the
     * field. Without such a drawable the field behaves as before.
     */
    public static void attachClearListener(final EditText editText) {
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable clear = editText.getCompoundDrawables()[2];
                if (clear != null && event.getAction() == MotionEvent.ACTION_UP
                        && event.getX() >= editText.getWidth() - editText.getPaddingRight()
                        - clear.getIntrinsicWidth()) {
                    editText.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Counts of 10000 and more in units of 万 with one decimal: 12345 gives "1.2万", 20000 gives
     * "2万".
     */
    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        String text = String.format(Locale.US, "%.1f", count / 10000f);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    /**
     * A play count, as formatCount.
     */
    public static String format(int count) {
        return formatCount(count);
    }

    /**
     * A play length in milliseconds, as formatTime.
     */
    public static String format(long millis) {
        return formatTime(millis);
    }

    public static String formatBrowseCount(int count) {
        return formatCount(count) + "次观看";
    }

    /**
     * Milliseconds as minutes and seconds: 65400 gives "01:05". Minutes are not wrapped into
     * hours.
     */
    public static String formatTime(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Bytes in the largest unit that keeps the number at 1 or more: 1536 gives "1.5KB".
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024f);
        } else if (bytes < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
        }
        return String.format(Locale.US, "%.1fGB", bytes / (1024f * 1024f * 1024f));
    }

    /**
     * Length of an audio file in whole seconds, rounded; 0 when the file carries no duration.
     */
    public static int getAudioDuration(File file) throws IOException {
        if (file == null || !file.exists()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(millis)) {
                return 0;
            }
            return (int) ((Long.parseLong(millis) + 500) / 1000);
        } catch (RuntimeException e) {
            throw new IOException("cannot read audio " + file, e);
        } finally {
            retriever.release();
        }
    }

    /**
     * Images on Aliyun OSS ("oss-cn" hosts) get a resize query of the given width; other URLs,
     * and URLs already resized, are returned unchanged.
     */
    private static String resize(String url, int width) {
        if (TextUtils.isEmpty(url) || !url.contains("oss-cn") || url.contains("x-oss-process")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width;
    }

    public static String getThumbnailUrl(String url) {
        return resize(url, THUMB_WIDTH);
    }

    public static String getThumbnail(String url) {
        return resize(url, THUMB_WIDTH);
    }

    public static String getImgThumbUrl(String url) {
        return resize(url, THUMB_WIDTH);
    }

    public static String getSmallImageUrl(String url) {
        return resize(url, THUMB_WIDTH);
    }

    public static String toThumbUrl(String url) {
        return resize(url, THUMB_WIDTH);
    }

    public static String toImageThumbUrl(String url) {
        return resize(url, THUMB_WIDTH);
    }

    /**
     * A cover image of a recommendation card.
     */
    public static String buildImageUrl(String url) {
        return resize(url, COVER_WIDTH);
    }

    public static String getBannerThumbUrl(String url) {
        return resize(url, BANNER_WIDTH);
    }

    public static String toBannerThumbUrl(String url) {
        return resize(url, BANNER_WIDTH);
    }

    /**
     * An expert's banner (bennerUrl).
     */
    public static String toThumb(String url) {
        return resize(url, BANNER_WIDTH);
    }

    /**
     * An expert's banner (bennerUrl).
     */
    public static String toThumbnail(String url) {
        return resize(url, BANNER_WIDTH);
    }
}
