/*
 * Glide bitmap transformation that crops the image to a circle by handing the requested output
 * size to TransformationUtils.circleCrop. equals, hashCode and updateDiskCacheKey all derive from
 * the single ID string, so Glide treats any two instances as the same transformation in its memory
 * and disk caches.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that cuts the image to a circle (round avatars).
 */
public class CircleCropTransformation extends BitmapTransformation {
    private static final String ID = "com.welmerel.buddy.view.CircleCropTransformation";
    /**
     * The disk cache key is the UTF-8 bytes of ID, so changing ID changes the key and circle crops
     * cached under the old key are no longer found.
     */
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    /**
     * The context argument is ignored.
     */
    public CircleCropTransformation(Context context) {
        super();
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    // Glide caches by key, so every instance must compare equal and hash alike.
    @Override
    public boolean equals(Object o) {
        return o instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
