package com.welmerel.buddy.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Round avatars: each method returns a new square bitmap holding the centre of the source cut to
 * a circle, with transparent corners. The source is not recycled, and null gives null.
 */
public class BitmapUtils {

    public static Bitmap toCircle(Bitmap source) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifts the source so its centre lands in the middle of the square.
        Matrix matrix = new Matrix();
        matrix.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }

    public static Bitmap toAvatar(Bitmap source) {
        return toCircle(source);
    }

    public Bitmap toAvatarBitmap(Bitmap source) {
        return toCircle(source);
    }

    public Bitmap toRoundBitmap(Bitmap source) {
        return toCircle(source);
    }
}
