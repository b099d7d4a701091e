package jiguang.chat.utils;

import com.welmerel.buddy.AppApplication;

import java.io.File;

/**
 * 头像本地路径
 */
public class AvatarPathUtils {

    /**
     * One file per user, files/avatar/<userName>.png. Only the folder is created, not the file.
     */
    public static String getAvatarPath(String userName) {
        File dir = new File(AppApplication.getAppContext().getFilesDir(), "avatar");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, userName + ".png").getAbsolutePath();
    }
}
