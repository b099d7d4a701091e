package com.welmerel.buddy.qrcode;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.welmerel.buddy.R;
import com.welmerel.buddy.qrcode.common.FinishActivityListener;
import com.welmerel.buddy.qrcode.common.ScanTimeout;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import me.iwf.photopicker.PhotoPicker;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 扫描二维码
 * <p>
 * Reads a QR code from the camera preview or from a picture chosen in the album. With
 * "key_show_device" true the code is a watch's bind code and goes on to the bind code input;
 * otherwise it is a group's code (GroupQRcodeActivity) and opens that group.
 */
public class ActivityScanerCode extends BaseActivity implements SurfaceHolder.Callback {

    private static final String TAG = ActivityScanerCode.class.getSimpleName();

    /**
     * Decode thread: a preview frame, arg1 its width, arg2 its height, obj its bytes.
     */
    private static final int MSG_DECODE = 1;
    /**
     * Main thread: a code was read, obj its text.
     */
    private static final int MSG_DECODED = 2;
    /**
     * Main thread: nothing found in the frame.
     */
    private static final int MSG_DECODE_FAILED = 3;
    /**
     * Main thread: ask the camera for the next frame.
     */
    private static final int MSG_REQUEST_FRAME = 4;
    /**
     * Pause after a code that is not ours, so the same code is not reported on every frame.
     */
    private static final long INVALID_CODE_PAUSE_MS = 2000;
    /**
     * Album pictures are scaled down to about this many pixels on the longer side before decoding.
     */
    private static final int MAX_PICTURE_SIZE = 1024;
    /**
     * Parameters of the group code, see GroupQRcodeActivity: ...appdl.html?type=1&objId=<group id>
     */
    private static final String GROUP_CODE_TYPE = "1";

    private SurfaceView mSurfaceView;

    private boolean showDevice;
    private boolean cameraGranted;
    private boolean hasSurface;
    /**
     * Set once a code is taken, so no further frames are asked for.
     */
    private boolean handled;
    private Camera camera;
    private PreviewFrameCallback previewCallback;
    private ScanTimeout scanTimeout;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Used on the decode thread only.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    private final Handler mainHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DECODED:
                    onScanResult((String) msg.obj);
                    return true;
                case MSG_DECODE_FAILED:
                case MSG_REQUEST_FRAME:
                    requestFrame();
                    return true;
                default:
                    return false;
            }
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scaner_code);
        showDevice = getIntent().getBooleanExtra("key_show_device", true);
        initViews();
        initDecoder();
        scanTimeout = new ScanTimeout(this);

        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                cameraGranted = granted;
                if (!granted) {
                    showToastRes(R.string.toast_permission_camera_error);
                } else if (hasSurface) {
                    openCamera(mSurfaceView.getHolder());
                }
            }
        });
    }

    private void initViews() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_scan);
        TextView tvTips = (TextView) findViewById(R.id.tv_scan_tips);
        Button btnInput = (Button) findViewById(R.id.btn_scan_input);
        tvTips.setText(showDevice ? R.string.label_scan_tips_device : R.string.label_scan_tips_group);
        // Only a watch's bind code can also be typed in.
        btnInput.setVisibility(showDevice ? View.VISIBLE : View.GONE);
        btnInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onInputCode();
            }
        });
        findViewById(R.id.layout_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.layout_header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbum();
            }
        });
    }

    private void initDecoder() {
        // The same formats as QrCodeDecoder: QR codes and Data Matrix.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        formats.add(BarcodeFormat.DATA_MATRIX);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);

        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what != MSG_DECODE) {
                    return false;
                }
                String text = decodeFrame((byte[]) msg.obj, msg.arg1, msg.arg2);
                mainHandler.obtainMessage(text != null ? MSG_DECODED : MSG_DECODE_FAILED, text).sendToTarget();
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        scanTimeout.restart();
        SurfaceHolder holder = mSurfaceView.getHolder();
        if (hasSurface) {
            // The surface outlived the pause, so surfaceCreated will not come again.
            if (cameraGranted) {
                openCamera(holder);
            }
        } else {
            holder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        mainHandler.removeMessages(MSG_REQUEST_FRAME);
        closeCamera();
        if (!hasSurface) {
            mSurfaceView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        scanTimeout.shutdown();
        decodeThread.quit();
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            if (cameraGranted) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // null when the device has no back camera
            if (camera == null) {
                throw new IOException("No back camera");
            }
            camera.setPreviewDisplay(holder);
            // The screen is portrait, the camera sensor landscape.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            previewCallback = new PreviewFrameCallback(new CameraManager(camera), true);
            camera.startPreview();
            requestFrame();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "Unexpected error initializing camera", e);
            closeCamera();
            showCameraError();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * The next preview frame goes to the decode thread.
     */
    private void requestFrame() {
        if (camera != null && !handled) {
            previewCallback.setHandler(decodeHandler, MSG_DECODE);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Decodes the centre square of a preview frame (its Y plane), or returns null.
     */
    private String decodeFrame(byte[] data, int width, int height) {
        int size = Math.min(width, height);
        try {
            CroppedLuminanceSource source = new CroppedLuminanceSource(data, width, height,
                    (width - size) / 2, (height - size) / 2, size, size);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    /**
     * The camera cannot be used: the album still can, cancelling closes the scanner.
     */
    private void showCameraError() {
        FinishActivityListener finishListener = new FinishActivityListener(this);
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_tips)
                .setMessage(R.string.label_scan_camera_error)
                .setPositiveButton(R.string.label_scan_album, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAlbum();
                    }
                })
                .setNegativeButton(R.string.cancel, finishListener)
                .setOnCancelListener(finishListener)
                .show();
    }

    /**
     * 从相册选择二维码图片
     */
    private void openAlbum() {
        PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(false)
                .setPreviewEnabled(false)
                .start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PhotoPicker.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null && !photos.isEmpty()) {
                decodePicture(photos.get(0));
            }
        }
    }

    /**
     * Decodes the picture off the main thread; "" when it holds no code.
     */
    private void decodePicture(final String path) {
        showLoading();
        Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                Result result = QrCodeDecoder.decodeBitmap(loadPicture(path));
                return result != null ? result.getText() : "";
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        hideLoading();
                        onScanResult(text);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "Decoding " + path, throwable);
                        hideLoading();
                        showToastRes(R.string.toast_scan_qrcode_error);
                    }
                });
    }

    /**
     * Loads the picture scaled down by a power of two until its longer side is at most
     * MAX_PICTURE_SIZE: 4000x3000 loads as 1000x750. null when it cannot be read.
     */
    private static Bitmap loadPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longer = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longer / sampleSize > MAX_PICTURE_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * A watch's code goes on to the bind code input, which keeps its last 16 characters. A group
     * code opens the group. Anything else is reported and scanning goes on.
     */
    private void onScanResult(String text) {
        if (handled) {
            return;
        }
        scanTimeout.restart();
        if (!TextUtils.isEmpty(text)) {
            if (showDevice) {
                handled = true;
                ActivityLauncher.openQrCodeInput(this, text);
                finish();
                return;
            }
            long groupId = parseGroupId(text);
            if (groupId > 0) {
                handled = true;
                ActivityLauncher.openGroupDetailById(this, groupId);
                finish();
                return;
            }
        }
        showToastRes(R.string.toast_scan_qrcode_error);
        mainHandler.sendEmptyMessageDelayed(MSG_REQUEST_FRAME, INVALID_CODE_PAUSE_MS);
    }

    /**
     * The group id in a group code, 0 when the text is not one.
     */
    private static long parseGroupId(String text) {
        try {
            Uri uri = Uri.parse(text);
            if (uri.isHierarchical() && GROUP_CODE_TYPE.equals(uri.getQueryParameter("type"))) {
                String objId = uri.getQueryParameter("objId");
                return objId != null ? Long.parseLong(objId) : 0;
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "Not a group code: " + text, e);
        }
        return 0;
    }

    /**
     * 手动输入绑定码
     */
    private void onInputCode() {
        ActivityLauncher.openQrCodeInput(this, null);
        finish();
    }
}
