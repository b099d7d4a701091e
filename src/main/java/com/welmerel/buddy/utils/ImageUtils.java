/*
 * Bitmap helpers for saving, memory-bounded decoding, EXIF-based rotation and fixed-width display
 * through Fresco. decodeSampledBitmap relies on calculateInSampleSize, and readExifRotation yields
 * the angle that rotateBitmap takes. The methods share no state, so each can be called on its own.
 * loadFixedWidthImage resizes its SimpleDraweeView only once Fresco reports the final image, and
 * getScreenWidth gives a pixel width a caller can pass as the expected width.
 */
package com.welmerel.buddy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.media.ExifInterface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 保存Bitmap至文件
     */
    public static File saveBitmap(Bitmap bmp, String absolutePath, int quality) {
        // An existing file is deleted and rewritten; for a new path the parent directories are
        // created first. Any exception is only printed, so the File is returned even if nothing
        // was written.
        File file = new File(absolutePath);
        try {
            if (!file.exists()) {
                file.getParentFile().mkdirs();
            } else {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Decodes in two passes. The first, with inJustDecodeBounds set, only fills outWidth and
     * outHeight. calculateInSampleSize turns those into a sampling factor for a 480-wide by
     * 800-high target before the real decode.
     */
    public static Bitmap decodeSampledBitmap(String path){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path,options);
        options.inSampleSize = ImageUtils.calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);

    }

    /**
     * Maps the EXIF orientation tag to the degrees rotateBitmap should apply. Any other value,
     * including mirrored orientations, a missing tag or an unreadable file, yields 0.
     */
    public static int readExifRotation(String path) {
        int exifOrientation = 1;
        int rotation = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            exifOrientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            e.printStackTrace();
        }
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    /**
     * A null bitmap is returned as is; otherwise a rotated copy is built with filtering enabled.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (bitmap != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    /**
     * Returns 1 when the image already fits; otherwise it returns the smaller of the rounded
     * height and width ratios. Example: an image 3000 high by 1000 wide, against 800 by 480, gives
     * round(3.75)=4 and round(2.08)=2. Choosing 2 keeps the tighter side near its target.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio > widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }

    /**
     * 加载图片，按固定宽度等比例调整控件高度
     *
     * @param sd
     * @param uri
     * @param widthExpected
     */
    public static void loadFixedWidthImage(final SimpleDraweeView sd, String uri, final int widthExpected) {
        ViewGroup.LayoutParams params = sd.getLayoutParams();
        ControllerListener<ImageInfo> listener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                logIntermediate(id, imageInfo);
            }

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                setViewSize(id, imageInfo, animatable);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }

            public void setViewSize(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // Without size information the view keeps its current layout params.
                if (imageInfo == null) {
                    return;
                }
                final int imageWidth = imageInfo.getWidth();
                final int imageHeight = imageInfo.getHeight();
                // Width is fixed and height follows the image's aspect ratio: an image 800 wide
                // and 600 high, shown at width 400, gets height 600*400/800 = 300.
                params.width = widthExpected;
                final int heightExpected = (int) ((float) (imageHeight * widthExpected) / imageWidth);
                params.height = heightExpected;
                sd.setLayoutParams(params);
            }

            public void logIntermediate(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }
        };
        DraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(listener).setUri(Uri.parse(uri)).build();
        sd.setController(controller);
    }
    /**
     * Reads the default display's metrics, so the result is the current width in pixels.
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
