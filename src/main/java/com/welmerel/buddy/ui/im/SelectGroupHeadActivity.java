/*
 * Lets the user replace a group's head picture. The screen shows the current picture named in the
 * launching intent. The header's right view opens a picture-source dialog, and a picked or cropped
 * photo is decoded, rotated by its EXIF angle and saved to a fixed file under the app's external
 * files directory. The presenter then uploads that file. Its reply arrives in onReceive, which
 * shows the saved file and records its path. returnResult, called from either back action, hands
 * that path to the caller as RESULT_OK only once onReceive has recorded it.
 */
package com.welmerel.buddy.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.model.GroupInfo;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.ImageUtils;
import com.welmerel.buddy.view.SelectPictureDialog;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import uk.co.senab.photoview.PhotoView;

public class SelectGroupHeadActivity extends BaseActivity {
    @BindView(R.id.img_group_head)
    PhotoView mImgGroupHead;

    /**
     * Read from the intent extra and defaults to 0 when the extra is absent; the upload sends it
     * unchanged.
     */
    private long groupId;
    private GroupInfo groupInfo;
    private SelectPictureDialog pictureDialog;
    /**
     * Holds the photo to upload, and only index 0 is ever read. The picker also receives it as the
     * current selection.
     */
    private ArrayList<String> selectedPhotos;
    private ImUserPresenter groupInfoPresenter;
    /**
     * Written when the code-112 result starts cropping and read when the code-111 result arrives,
     * so it carries the photo path across the two separate activity results.
     */
    private String pendingPhotoPath;
    /**
     * Stays null until onReceive gets a NetworkResult; returnResult uses that null to decide
     * whether to set a result at all.
     */
    private String groupHeadPath;
    /**
     * Kept between uploadGroupHead and onReceive so the reply handler can show and report the same
     * file that was uploaded.
     */
    private File groupHeadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_group_head);
        ButterKnife.bind(this);
        // Builds the presenter here, before any click or activity result can reach
        // uploadGroupHead, which dereferences it.
        setTranslucentStatus();

        initData();
    }

    private void setTranslucentStatus() {
        groupInfoPresenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getImDetail();
    }

    private void initData() {
        groupId = getIntent().getLongExtra("key_group_id", 0L);
        // This local shadows the field and only seeds the preview, so the field groupHeadPath
        // stays null until an upload reply arrives.
        String groupHeadPath = getIntent().getStringExtra("key_group_head");
        selectedPhotos = new ArrayList<>();
        // An absent or empty extra leaves the view without a bitmap instead of decoding a missing
        // path.
        if (!TextUtils.isEmpty(groupHeadPath))
            mImgGroupHead.setImageBitmap(BitmapFactory.decodeFile(groupHeadPath));
    }

    @Override
    public void onBackPressed() {
        // returnResult already calls finish(), and super.onBackPressed runs afterwards on the
        // finishing activity.
        returnResult();
        super.onBackPressed();
    }

    private void returnResult() {
        Intent resultIntent = new Intent();
        // Without a successful upload no result is set, so the caller sees the activity's default
        // cancelled result.
        if (groupHeadPath != null) {
            resultIntent.putExtra("key_group_head", groupHeadPath);
            setResult(RESULT_OK, resultIntent);
        }
        finish();
    }

    @OnClick({R.id.layout_header_back, R.id.layout_header_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_header_back:
                returnResult();
                break;
            case R.id.layout_header_right:
                showPictureDialog();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from the camera, cropper or picker are ignored, leaving
        // pendingPhotoPath and selectedPhotos as they were.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 112:
                // picture from the dialog's uri, handed on to cropping
                Uri photoUri;
                // With no dialog instance, the uri comes from the value stored in AppSettings
                // under the picture-uri key instead of from the dialog.
                if (pictureDialog == null) {
                    photoUri = Uri.parse((String) AppSettings.getInstance().get(this, "key_uri_picture", ""));
                } else {
                    photoUri = pictureDialog.getPhotoUri();
                }
                if (photoUri != null) {
                    // The returned path is where the cropped image is expected to appear when the
                    // code-111 result comes back.
                    pendingPhotoPath = SelectPictureDialog.cropPhoto(this, photoUri);
                }
                break;
            case 111:
                // cropped picture is ready
                if (this.pendingPhotoPath != null) {
                    // Clearing first keeps exactly one entry, the cropped photo, at index 0 for
                    // uploadGroupHead.
                    selectedPhotos.clear();
                    selectedPhotos.add(this.pendingPhotoPath);
                    uploadGroupHead();
                }
                break;
            // Codes 233 and 666 are handled identically.
            case 233:
            case 666:
                // photos chosen in the photo picker
                ArrayList<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                // The list is cleared even when no photos came back, so a result without the extra
                // also drops the picker's previous selection.
                selectedPhotos.clear();
                if (photos != null) {
                    selectedPhotos.addAll(photos);
                    uploadGroupHead();
                }
                break;
        }
    }

    private void uploadGroupHead() {
        showLoading();

        // Relies on selectedPhotos holding at least one path. Only the first photo is decoded,
        // sampled down and then rotated by the angle read from its EXIF data.
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(selectedPhotos.get(0));
        bitmap = ImageUtils.rotateBitmap(bitmap, ImageUtils.readExifRotation(selectedPhotos.get(0)));
        File fileDir = new File(getExternalFilesDir(null) + File.separator + "groupHead");
        // The folder must exist before saveBitmap writes the file into it.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // The file name is fixed, so each upload overwrites the previous picture. Quality 100
        // keeps the JPEG at full quality.
        groupHeadFile = ImageUtils.saveBitmap(bitmap, getExternalFilesDir(null) + File.separator + "groupHead/groupImg.jpg", 100);
        // Only starts the upload. The outcome reaches this screen later through onReceive.
        groupInfoPresenter.uploadAvatar(groupId, "avatar", groupHeadFile.getAbsolutePath());
    }

    private void showPictureDialog() {
        // The dialog is created once and reused, so its listener and photo uri persist across
        // later clicks.
        if (pictureDialog == null) {
            pictureDialog = new SelectPictureDialog(this);
            pictureDialog.setListener(new SelectPictureDialog.PictureSourceListener() {
                @Override
                public void onPickPhoto() {
                    // Limits the picker to a single photo with no camera tile and no preview, and
                    // the chosen paths come back through onActivityResult.
                    PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setPreviewEnabled(false).setSelected(selectedPhotos).start(SelectGroupHeadActivity.this);
                }

                @Override
                public void onTakePhoto() {

                }
            });
        }
        pictureDialog.show();
    }

    @Override
    public void onReceive(Object o) {
        // Any NetworkResult is treated as the upload reply. The saved file is shown and its path
        // kept for returnResult, and every object still reaches the base class.
        if (o instanceof NetworkResult) {
            showToast("上传成功");
            mImgGroupHead.setImageBitmap(BitmapFactory.decodeFile(groupHeadFile.getAbsolutePath()));
            groupHeadPath = groupHeadFile.getPath();
        }
        super.onReceive(o);
    }
}
