/*
 * Exposes a rectangle of a larger row-major greyscale byte buffer to ZXing as a luminance source,
 * without copying the buffer up front. The constructor records where the crop sits in the shared
 * array. getRow and getMatrix then copy from that array on demand, reading row y of the crop at (y
 * + top) * dataWidth + left. renderCroppedGreyscaleBitmap walks the same rows to build an Android
 * bitmap.
 */
package com.welmerel.buddy.qrcode;

import android.graphics.Bitmap;

public final class CroppedLuminanceSource extends com.google.zxing.LuminanceSource {

	private final byte[] data;
	private final int dataWidth;
	private final int dataHeight;
	private final int left;
	private final int top;

	public CroppedLuminanceSource(byte[] source, int dataWidth, int dataHeight, int left, int top, int width, int height) {
		super(width, height);
		// The right edge left + width must not exceed dataWidth, and the bottom edge top + height
		// must not exceed dataHeight. For example, 640x480 data with left 600 and width 100 is
		// rejected because 700 > 640.
		if (left + width > dataWidth || top + height > dataHeight) {
			throw new IllegalArgumentException("Crop rectangle does not fit within image data.");
		}
		// The caller's array is kept by reference, so later changes to it show up in every read.
		this.data = source;
		this.dataWidth = dataWidth;
		this.dataHeight = dataHeight;
		this.left = left;
		this.top = top;
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		if (y < 0 || y >= getHeight()) {
			throw new IllegalArgumentException("Requested row is outside the image: " + y);
		}
		int width = getWidth();
		// A caller's buffer is reused when it is long enough; otherwise a new one is allocated, so
		// callers must use the returned array.
		if (row == null || row.length < width) {
			row = new byte[width];
		}
		// Example: data 640 wide, left 100, top 50 and y 2 give (2 + 50) * 640 + 100 = 33380.
		int offset = (y + top) * dataWidth + left;
		System.arraycopy(data, offset, row, 0, width);
		return row;
	}

	@Override
	public byte[] getMatrix() {
		int width = getWidth();
		int height = getHeight();
		// If the caller asks for the entire underlying image, give them the original data.
		if (width == dataWidth && height == dataHeight) {
			// This returns the backing array itself, not a copy.
			return data;
		}

		int area = width * height;
		byte[] matrix = new byte[area];
		int inputOffset = top * dataWidth + left;

		// If the width matches the full width of the underlying data, perform a single copy.
		if (width == dataWidth) {
			// Since left + width cannot exceed dataWidth, equal widths mean left is 0, so the
			// cropped rows sit next to each other in the source.
			System.arraycopy(data, inputOffset, matrix, 0, area);
			return matrix;
		}

		// Otherwise copy one cropped row at a time.
		byte[] yuv = data;
		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			System.arraycopy(yuv, inputOffset, matrix, outputOffset, width);
			inputOffset += dataWidth;
		}
		return matrix;
	}

	@Override
	public boolean isCropSupported() {
		return true;
	}

	public int getDataWidth() {
		return dataWidth;
	}

	public int getDataHeight() {
		return dataHeight;
	}

	/**
	 * Renders the cropped area as an opaque greyscale bitmap.
	 */
	public Bitmap renderCroppedGreyscaleBitmap() {
		int width = getWidth();
		int height = getHeight();

		int[] pixels = new int[width * height];
		byte[] yuv = data;
		int inputOffset = top * dataWidth + left;

		for (int y = 0; y < height; y++) {
			int outputOffset = y * width;
			for (int x = 0; x < width; x++) {
				// Masking turns the signed byte into 0..255, so byte -128 becomes 128. Multiplying
				// by 0x010101 copies that value into red, green and blue, so 128 gives 0xFF808080.
				int grey = 0xff & yuv[inputOffset + x];
				pixels[outputOffset + x] = 0xFF000000 | (grey * 0x00010101);
			}
			inputOffset += dataWidth;
		}

		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
