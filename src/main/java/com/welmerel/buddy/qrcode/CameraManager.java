package com.welmerel.buddy.qrcode;

import android.graphics.Point;
import android.hardware.Camera;

/**
 * The scanner's open camera, as far as the preview frames need it.
 */
public final class CameraManager {

	private final Camera camera;

	public CameraManager(Camera camera) {
		this.camera = camera;
	}

	/**
	 * The preview size, which is the width (x) and height (y) of every preview frame.
	 */
	public Point getCameraResolution() {
		Camera.Size size = camera.getParameters().getPreviewSize();
		return new Point(size.width, size.height);
	}
}
