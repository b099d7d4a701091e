/*
 * Shows a bottom-anchored dialog with pick-photo, take-photo and cancel choices, and starts the
 * camera and crop activities. Their results come back to the owning Activity's onActivityResult
 * under REQUEST_CODE_TAKE_PHOTO or REQUEST_CODE_CROP. Clicks reach onViewClicked through the
 * binding class, and every click ends by dismissing the dialog. The take-photo branch records its
 * output file in photoPath and in AppSettings, and getPhotoUri reads photoPath back. cropPhoto is
 * static, so it can run without a dialog instance, and release is meant as the last call.
 */
package com.welmerel.buddy.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.FileUtils;

import java.io.File;

public class SelectPictureDialog extends Dialog {

    /**
     * Request codes passed to startActivityForResult; the activity's result handler tells the
     * camera and crop results apart by them.
     */
    public static final int REQUEST_CODE_CROP = 111;
    public static final int REQUEST_CODE_TAKE_PHOTO = 112;

    private Activity activity;
    @BindView(R.id.linear_dialog_pick_photo)
    LinearLayout mLinearDialogPickPhoto;
    @BindView(R.id.linear_dialog_take_photo)
    LinearLayout mLinearDialogTakePhoto;

    private String photoPath;
    private PictureSourceListener listener;

    /**
     * The title feature is requested here, before onCreate sets the content view, because Android
     * refuses requestWindowFeature once content exists.
     */
    public SelectPictureDialog(Activity activity) {
        super(activity, R.style.dialog);
        //去除标题
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_pic);
        ButterKnife.bind(this);
        // Stretches the dialog to the screen width and pins it to the bottom edge, with the height
        // following the layout.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setAttributes(lp);
    }

    @OnClick({R.id.linear_dialog_pick_photo, R.id.linear_dialog_take_photo, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Picking only notifies the listener; this dialog starts no activity for it.
            case R.id.linear_dialog_pick_photo:
                if (null != listener) {
                    listener.onPickPhoto();
                }
                break;
            case R.id.linear_dialog_take_photo:
                if (null != listener) {
                    listener.onTakePhoto();
                }

                // The output path is the picture directory string followed directly by the current
                // millis, e.g. millis 123 gives dir + "123.png". It is kept in photoPath and also
                // persisted under key_uri_picture, so it can be read back by that key after this
                // dialog is gone.
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                photoPath = FileUtils.getPictureDir() + System.currentTimeMillis() + ".png";
                Uri cameraUri = Uri.fromFile(new File(photoPath));
                AppSettings.getInstance().putString(activity, "key_uri_picture", photoPath);

                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);

                activity.startActivityForResult(getImageByCamera, REQUEST_CODE_TAKE_PHOTO);
                break;
        }
        // Reached for all three buttons, so cancel only dismisses.
        dismiss();

    }


    /**
     * Launches the crop activity on imgUri with a 1:1 frame and returns the absolute path of the
     * file it is told to write. Setting return-data to false asks for the image to be written to
     * the EXTRA_OUTPUT file rather than returned as data, and that file's path is also stored
     * under key_uri_crop.
     */
    public static String cropPhoto(Activity activity, Uri imgUri) {

        Intent intent1 = new Intent("com.android.camera.action.CROP");
        intent1.setDataAndType(imgUri, "image/*");

        intent1.putExtra("crop", "true");
        intent1.putExtra("aspectX", 1);
        intent1.putExtra("aspectY", 1);//裁剪框比例
        intent1.putExtra("return-data", false);
        intent1.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        // The name is a separator, the picture dir, a separator, "crop_", the millis and ".png".
        // Missing parent directories are created before the Uri is handed to the crop activity.
        StringBuffer mName = new StringBuffer();
        mName.append(File.separator).append(FileUtils.getPictureDir()).append(File.separator).append("crop_");
        mName.append(System.currentTimeMillis()).append(".png");
        File file = new File(mName.toString());
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        Uri imgCropUri = Uri.fromFile(file);
        AppSettings.getInstance().putString(activity, "key_uri_crop", file.getAbsolutePath());
        Log.v("uri：", "out put:" + imgCropUri.toString());
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, imgCropUri);

        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent1.putExtra("scale", true);

        intent1.putExtra("scaleUpIfNeeded", true);//黑边
        activity.startActivityForResult(intent1, REQUEST_CODE_CROP);

        return file.getAbsolutePath();
    }

    /**
     * Null until the take-photo button has been pressed on this instance, since only that branch
     * sets photoPath.
     */
    public Uri getPhotoUri() {
        return TextUtils.isEmpty(photoPath) ? null : Uri.fromFile(new File(photoPath));
    }


    public interface PictureSourceListener {
        void onTakePhoto();

        void onPickPhoto();
    }

    public void setListener(PictureSourceListener listener) {
        this.listener = listener;
    }


    /**
     * Dismisses the dialog if it is visible and drops the activity and listener references. After
     * this, the take-photo branch has no activity to start the camera from.
     */
    public void release() {
        if (isShowing()) {
            dismiss();
        }
        activity = null;
        listener = null;
    }
}
