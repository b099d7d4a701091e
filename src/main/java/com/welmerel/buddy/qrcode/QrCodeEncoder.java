/*
 * Renders text as a black-and-white QR code bitmap of the requested size, optionally with a logo
 * drawn in the centre. encode asks ZXing's QRCodeWriter for a bit matrix using UTF-8 and
 * error-correction level H. It turns set bits into opaque black and other bits into opaque white
 * in a row-major pixel array. When a logo is given, the bitmap is passed to overlayLogo.
 */
package com.welmerel.buddy.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder {
	/**
	 * 生成二维码
	 *
	 * @param str
	 *            需要生成二维码的文字、网址等
	 * @param w
	 *            二维码的宽
	 * @param h
	 *            二维码的高
	 * @param logo
	 *            中间的自定义图标，可为 null
	 * @return bitmap
	 */
	public static Bitmap encode(String str, int w, int h, Bitmap logo) {
		Bitmap bitmap = null;
		// Returns null for null or empty text, and also on a WriterException, which is thrown
		// before bitmap is assigned.
		try {
			// 判断内容是否为空
			if (str == null || "".equals(str)) {
				return null;
			}
			// 二维码的宽和高
			int QR_WIDTH = w;
			int QR_HEIGHT = h;
			// 声明一个字典，用于配置二维码参数
			Map<com.google.zxing.EncodeHintType, Object> hint = new HashMap();
			// 设置字符集utf-8
			hint.put(com.google.zxing.EncodeHintType.CHARACTER_SET, "utf-8");
			// 容错级别（四级）
			hint.put(com.google.zxing.EncodeHintType.ERROR_CORRECTION, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel.H);
			com.google.zxing.common.BitMatrix bitMatrix;
			// 生成二维码
			bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(str, com.google.zxing.BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hint);
			// 二维码像素点颜色数组
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (bitMatrix.get(x, y)) {
						// The pixel index is y * width + x, so at width 300 the point (10, 2)
						// lands at 610.
						pixels[y * QR_WIDTH + x] = 0xff000000;// 黑色 
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;// 白色
					}
				}
			}
			// 根据像素点颜色数组生成二维码Bitmap
			bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

			//二维码添加头像 自定义图标图片
            if (logo != null){
                bitmap = overlayLogo(bitmap, logo);
            }

		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

    /**
     * 在二维码中间绘制自定义标志图片
     *
     * @param bgBitmap      二维码图片
     * @param logo          中间的自定义标志图片
     * @return 合成后的二维码图片
     */
	private static Bitmap overlayLogo(Bitmap bgBitmap, Bitmap logo) {
        if ((bgBitmap == null) || (logo == null)) {
            return bgBitmap;
        }

        int w = bgBitmap.getWidth();
        int h = bgBitmap.getHeight();
        int ww = logo.getWidth();
        int wh = logo.getHeight();

        // An empty code bitmap gives null, while an empty logo leaves the code unchanged.
        if ((w == 0) || (h == 0)) {
        	return null;
        }
        if ((ww == 0) || (wh == 0)) {
        	return bgBitmap;
        }
        //缩放比例
        float sx = ((float) w * 1 / 5) / ((float) ww);
        Bitmap newmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newmap);
            canvas.drawBitmap(bgBitmap, 0, 0, null);
            // Scaling comes after the code is drawn, so only the logo is affected. The logo is
            // placed with its centre at w/2, h/2, and the scale shrinks it around that point, e.g.
            // a 200x200 logo becomes 100x100.
            canvas.scale(sx, sx, w / 2, h / 2);
            canvas.drawBitmap(logo, (w - ww) / 2, (h - wh) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();

        } catch (Exception e) {
        	newmap = null;
            e.getStackTrace();
        }
        return newmap;
	}
}
