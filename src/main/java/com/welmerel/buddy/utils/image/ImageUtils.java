package com.welmerel.buddy.utils.image;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageUtils {
    private static final String jpegExtension = "jpeg";
    private static final String jpgExtension = "jpg";
    private static final String pngExtension = "png";
    private static final String webpExtension = "webp";
    private static final String gifExtension = "gif";

    private static List<String> extensions = new ArrayList<>();

    static {
        extensions.add(jpgExtension);
        extensions.add(jpegExtension);
        extensions.add(pngExtension);
        extensions.add(webpExtension);
        extensions.add(gifExtension);
    }

    static boolean isImageFile(String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }

        // Text after the last dot, compared in lower case. With no dot, lastIndexOf gives -1, so
        // the whole path is taken as the extension.
        String extension = path.substring(path.lastIndexOf(".") + 1, path.length());

        return extensions.contains(extension.toLowerCase());
    }

    static boolean isJpegFile(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path) && path.lastIndexOf(".") >= 0) {
            // A path with no dot gives false. The slice keeps the dot and uses contains, so both ".jpg"
            // and ".jpeg" match.
            String extension = path.substring(path.lastIndexOf("."), path.length()).toLowerCase();
            if (extension.contains(jpgExtension) || extension.contains(jpegExtension)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Returns the extension with its dot, e.g. "a/b.png" gives ".png". A null or empty path, or one
     * with no dot, falls back to ".jpg".
     */
    static String getFileExtension(String path) {

        if (TextUtils.isEmpty(path) || path.lastIndexOf(".") < 0) {
            return ".jpg";
        }

        return path.substring(path.lastIndexOf("."), path.length());
    }

    /**
     * Indicate whether we need to compress an image
     *
     * @param maxSize the max file size threshold, unit in KB.
     * @return true for a condition we need to compress an image.
     */
    public static boolean needsCompression(int maxSize, String imageSource) {
        // maxSize is in KB, and maxSize << 10 multiplies by 1024, e.g. 100 gives 102400 bytes. A
        // missing file or one at or under the limit needs no compression. A maxSize of 0 or less
        // always returns true.
        if (maxSize > 0) {
            File target = new File(imageSource);
            if (!target.exists() || (target.length() <= (maxSize << 10))) {
                return false;
            }
        }
        return true;
    }


}
