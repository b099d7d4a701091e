/*
 * Decodes a bitmap with ZXing, limited to QR_CODE and DATA_MATRIX, and scales bitmaps to a target
 * size. decodeBitmap wraps the bitmap in a BitmapLuminanceSource, binarizes it with
 * HybridBinarizer and runs MultiFormatReader on it. A null bitmap or any failure, including no
 * code being found, gives null.
 */
package com.welmerel.buddy.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.zxing.Result;

import java.util.Hashtable;
import java.util.Vector;

public class QrCodeDecoder {

	public static Result decodeBitmap(Bitmap mBitmap) {
		if (mBitmap != null) {
			com.google.zxing.MultiFormatReader reader = new com.google.zxing.MultiFormatReader();
			Hashtable<com.google.zxing.DecodeHintType, Object> hints = new Hashtable<com.google.zxing.DecodeHintType, Object>(2);
			Vector<com.google.zxing.BarcodeFormat> decodeFormats = new Vector<com.google.zxing.BarcodeFormat>();
			// The vector was just created empty, so this branch always runs and the format list
			// ends up as QR_CODE then DATA_MATRIX.
			if (decodeFormats.isEmpty()) {
				decodeFormats = new Vector<com.google.zxing.BarcodeFormat>();
				Vector<com.google.zxing.BarcodeFormat> PRODUCT_FORMATS = new Vector<com.google.zxing.BarcodeFormat>(1);
				PRODUCT_FORMATS.add(com.google.zxing.BarcodeFormat.QR_CODE);
				Vector<com.google.zxing.BarcodeFormat> ONE_D_FORMATS = new Vector<com.google.zxing.BarcodeFormat>(1);
				ONE_D_FORMATS.add(com.google.zxing.BarcodeFormat.DATA_MATRIX);
				decodeFormats.addAll(PRODUCT_FORMATS);
				decodeFormats.addAll(ONE_D_FORMATS);
			}
			hints.put(com.google.zxing.DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
			reader.setHints(hints);
			try {

				com.google.zxing.BinaryBitmap rBitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
						new BitmapLuminanceSource(mBitmap)));
				// decodeWithState decodes using the hints already set on the reader.
				Result result = reader.decodeWithState(rBitmap);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static Bitmap resizeBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		// Scale factors are set per axis, so the aspect ratio can change: 400x200 to 200x200 gives
		// 0.5 horizontally and 1.0 vertically. The final true turns on filtering while resampling.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		return newBM;
	}
}
