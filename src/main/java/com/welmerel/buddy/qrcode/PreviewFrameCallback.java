/*
 * Forwards a camera preview frame to a handler as one message. Its what is the stored code, arg1
 * and arg2 are the camera resolution from CameraManager, and obj is the raw frame bytes.
 * setHandler must be called before each wanted frame, because the handler is cleared after one
 * delivery.
 */
package com.welmerel.buddy.qrcode;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class PreviewFrameCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private final CameraManager cameraManager;
    private final boolean oneShotPreview;
    private Handler handler;
    private int message;

    PreviewFrameCallback(CameraManager cameraManager, boolean oneShotPreview) {
        this.cameraManager = cameraManager;
        this.oneShotPreview = oneShotPreview;
    }

    public void setHandler(Handler handler, int message) {
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = cameraManager.getCameraResolution();
        if (!oneShotPreview) {
            // When oneShotPreview is false, the callback is removed from the camera here, so no
            // further frames arrive through it.
            camera.setPreviewCallback(null);
        }
        if (handler != null) {
            Message message = handler.obtainMessage(this.message, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            // With the handler cleared, later frames are only logged until setHandler sets one
            // again.
            handler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }

}
