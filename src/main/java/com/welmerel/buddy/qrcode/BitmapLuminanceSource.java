package com.welmerel.buddy.qrcode;

import android.graphics.Bitmap;

/**
 * The luminance of a whole Bitmap, one byte per pixel, computed once from its ARGB pixels.
 */
public final class BitmapLuminanceSource extends com.google.zxing.LuminanceSource {

	private final byte[] luminances;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		luminances = new byte[width * height];
		for (int i = 0; i < pixels.length; i++) {
			int pixel = pixels[i];
			int r = (pixel >> 16) & 0xff;
			int g = (pixel >> 8) & 0xff;
			int b = pixel & 0xff;
			// Green counts twice, as in ZXing's RGBLuminanceSource: (r + 2g + b) / 4.
			luminances[i] = (byte) ((r + (g << 1) + b) >> 2);
		}
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		System.arraycopy(luminances, y * width, row, 0, width);
		return row;
	}

	/**
	 * The backing array itself, row-major.
	 */
	@Override
	public byte[] getMatrix() {
		return luminances;
	}
}
