package com.welmerel.buddy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.StoryDataBean;

import java.io.File;

/**
 * Decodes the downloaded cover image of a story (StoryDataBean.getImgPath) at the size each
 * place shows it. Stories without a cover file fall back to the app icon where a bitmap is
 * required.
 */
public class BitmapLoader {

    /**
     * Edge of the notification's album image, in dp.
     */
    private static final int ALBUM_SIZE_DP = 64;

    private static volatile BitmapLoader INSTANCE;

    private Bitmap defaultCover;

    private BitmapLoader() {
    }

    public static BitmapLoader getInstance() {
        if (INSTANCE == null) {
            synchronized (BitmapLoader.class) {
                if (INSTANCE == null)
                    INSTANCE = new BitmapLoader();
            }
        }
        return INSTANCE;
    }

    /**
     * The story's cover sampled down to the screen width, for the player's background; the
     * default cover when the story has no cover file.
     */
    public Bitmap load(StoryDataBean story, Context context) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        Bitmap bitmap = decodeCover(story, width);
        return bitmap != null ? bitmap : getDefaultCover(context);
    }

    /**
     * The story's cover at notification size, or null when there is no cover file.
     */
    public Bitmap getAlbumBitmap(StoryDataBean story, Context context) {
        int size = (int) (ALBUM_SIZE_DP * context.getResources().getDisplayMetrics().density);
        return decodeCover(story, size);
    }

    /**
     * The cover shown on the rotating disc: the story's cover at the screen width, or the default
     * cover when story is null or has no cover file. Never null.
     */
    public Bitmap loadCoverBitmap(StoryDataBean story, Context context) {
        return load(story, context);
    }

    private Bitmap decodeCover(StoryDataBean story, int reqSize) {
        if (story == null || TextUtils.isEmpty(story.getImgPath()) || !new File(story.getImgPath()).isFile()) {
            return null;
        }
        String path = story.getImgPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Halves until the smaller edge is no longer above twice the requested size.
        while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= reqSize) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The app icon drawn into a bitmap, made once.
     */
    private synchronized Bitmap getDefaultCover(Context context) {
        if (defaultCover == null) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.ic_launcher);
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                defaultCover = ((BitmapDrawable) drawable).getBitmap();
            } else {
                int width = Math.max(1, drawable.getIntrinsicWidth());
                int height = Math.max(1, drawable.getIntrinsicHeight());
                defaultCover = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(defaultCover);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(canvas);
            }
        }
        return defaultCover;
    }
}
