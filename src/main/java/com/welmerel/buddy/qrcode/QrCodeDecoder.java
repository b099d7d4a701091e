package com.welmerel.buddy.qrcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.google.a.r;

import java.util.Hashtable;
import java.util.Vector;

public class QrCodeDecoder {

	/**
	 * Returns null for a null bitmap or for any failure during decoding.
	 */
	public static r decodeBitmap(Bitmap mBitmap) {
		if (mBitmap != null) {
			com.google.a.k reader = new com.google.a.k();
			Hashtable<com.google.a.e_2, Object> hints = new Hashtable<com.google.a.e_2, Object>(2);
			Vector<com.google.a.a_2> decodeFormats = new Vector<com.google.a.a_2>();
			// The list was just created empty, so this block always runs; only QR_CODE and
			// DATA_MATRIX are allowed.
			if (decodeFormats.isEmpty()) {
				decodeFormats = new Vector<com.google.a.a_2>();
				Vector<com.google.a.a_2> PRODUCT_FORMATS = new Vector<com.google.a.a_2>(1);
				PRODUCT_FORMATS.add(com.google.a.a_2.QR_CODE);
				Vector<com.google.a.a_2> ONE_D_FORMATS = new Vector<com.google.a.a_2>(1);
				ONE_D_FORMATS.add(com.google.a.a_2.DATA_MATRIX);
				decodeFormats.addAll(PRODUCT_FORMATS);
				decodeFormats.addAll(ONE_D_FORMATS);
			}
			hints.put(com.google.a.e_2.POSSIBLE_FORMATS, decodeFormats);
			reader.a(hints);
			try {

				com.google.a.c_2 rBitmap = new com.google.a.c_2(new com.google.a.c.j(
						new BitmapLuminanceSource(mBitmap)));
				r result = reader.b(rBitmap);
				return result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Each axis is scaled on its own, so the aspect ratio is not kept: 200x100 to 400x400 uses
	 * factors 2.0 and 4.0. origin must be non-null with a nonzero size.
	 */
	public static Bitmap resizeBitmap(Bitmap origin, int newWidth, int newHeight) {
		int height = origin.getHeight();
		int width = origin.getWidth();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
				true);
		return newBM;
	}
}
