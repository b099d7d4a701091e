package jiguang.chat.pickerimage.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.DrawableRes;

import com.welmerel.buddy.AppApplication;

/**
 * 图片工具
 */
public class ImageUtils {

    /**
     * Decodes an app image resource with the application's resources, so it can run off the main
     * thread without an activity. Returns null when the resource cannot be decoded.
     */
    public static Bitmap decodeResource(@DrawableRes int resId) {
        return BitmapFactory.decodeResource(AppApplication.getAppContext().getResources(), resId);
    }
}
