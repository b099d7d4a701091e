/*
 * Compresses an image file to JPEG. The constructor prepares the output file and reads only the
 * source's pixel bounds. compressToFile then derives a sample size from those bounds, decodes
 * downsampled pixels, rotates them upright using the JPEG EXIF orientation, and writes them at
 * quality 60. The constructor must run first, because it sets the width, height, EXIF data and
 * paths that compressToFile relies on.
 */
package com.welmerel.buddy.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩类
 */
public class ImageCompressor {


    private int width;
    private int height;
    private ExifInterface exif;
    private File outputFile;
    private String sourcePath;



    public ImageCompressor(String sourcePath, String outputPath) throws IOException {

        // EXIF is read only when the path ends in .jpg or .jpeg. For other formats exif stays
        // null, and rotateBitmap returns the bitmap unchanged.
        if (ImageUtils.isJpegFile(sourcePath)) {
            exif = new ExifInterface(sourcePath);
        }

        File outputFile = new File(outputPath);

        // A missing output file gets its parent directories created. An existing file is deleted,
        // so the later write starts from an empty file.
        if (!outputFile.exists()) {
            final File parentFile = outputFile.getParentFile();
            parentFile.mkdirs();
        } else {
            outputFile.delete();
        }

        this.outputFile = outputFile;
        this.sourcePath = sourcePath;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixel memory, so
        // even a very large source is cheap to measure.
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;

        BitmapFactory.decodeFile(sourcePath, options);

        width = options.outWidth;
        height = options.outHeight;
    }

    private int calculateSampleSize() {

        // Odd sides are rounded up to even before the ratio is taken. For example, 1001x750
        // becomes 1002x750.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);

        // Worked cases: 4000x3000 gives scale 0.75 and a long side in [1664, 4990), so it returns
        // 2. 3000x1600 gives scale about 0.533, so it returns 3000/1280 = 2. 8000x1000 gives scale
        // 0.125, so it returns ceil(8000 / 10240) = 1.
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                return 1;
            } else if (longSide >= 1664 && longSide < 4990) {
                return 2;
            } else if (longSide >= 4990 && longSide < 10240) {
                return 4;
            } else {
                // Integer division floors, and a quotient of 0 is raised to 1. For example, a long
                // side of 12800 gives 10.
                return longSide / 1280 == 0 ? 1 : longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            return longSide / 1280 == 0 ? 1 : longSide / 1280;
        } else {
            return (int) Math.ceil(longSide / (1280.0 / scale));
        }
    }

    private Bitmap rotateBitmap(Bitmap src) {
        if (exif != null) {
            Matrix matrix = new Matrix();
            int rotate = 0;
            // Only the three rotation codes set an angle. Any other orientation value leaves
            // rotate at 0, and the bitmap is still passed through createBitmap.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }

            matrix.postRotate(rotate);
            Bitmap rotated = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
            // createBitmap can hand back the source itself when the matrix changes nothing.
            // Recycling only when a new bitmap was made keeps the returned bitmap usable.
            if (rotated != src) {
                src.recycle();
            }
            src = rotated;

        }

        return src;
    }


    public File compressToFile() throws IOException {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = calculateSampleSize();
        // Setting inJustDecodeBounds back to false makes the decode below produce real pixels at
        // the computed sample size.
        options.inJustDecodeBounds = false;

        Bitmap tagBitmap = BitmapFactory.decodeFile(sourcePath, options);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        tagBitmap = rotateBitmap(tagBitmap);
        tagBitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        // The pixels are recycled right after encoding, because from here on only the encoded
        // bytes in the stream are needed.
        tagBitmap.recycle();


        FileOutputStream fos = new FileOutputStream(outputFile);
        // The finally block closes the file stream even when the write throws. The in-memory
        // stream is closed only after a successful write.
        try {
            fos.write(stream.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        stream.close();

        return outputFile;
    }
}
