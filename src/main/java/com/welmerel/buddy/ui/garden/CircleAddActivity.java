/*
 * Lets the user compose a circle post from text, up to nine picked photos and an optional
 * location, then passes them to CirclePresenter.publishCircle. onCreate binds views, builds the
 * presenter and restores saved state, and only then builds the four-column photo grid, so the
 * adapter wraps whatever photoList the restore produced. Picker, preview, camera and location
 * results arrive through onActivityResult and change the shared photoList, location and
 * cameraPhotoPath fields. onSaveInstanceState writes those fields out and restoreState reads them
 * back. A NetworkResult passed to onReceive ends the screen with RESULT_OK.
 */
package com.welmerel.buddy.ui.garden;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.GestureItemTouchListener;
import com.welmerel.buddy.adapter.PhotoAdapter;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.circle.CircleLocationBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.view.DeviceTipsDialog;
import com.welmerel.buddy.view.GridSpacingItemDecoration;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.SelectPictureDialog;

import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * 类描述：动态 添加页
 */

public class CircleAddActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.item_circle_location)
    MyItemView mItemLocation;

    /**
     * Created with photoList in setTranslucentStatus; onActivityResult then changes that same list
     * in place and calls notifyDataSetChanged.
     */
    private PhotoAdapter photoAdapter;

    private CirclePresenter presenter;
    private DeviceTipsDialog tipsDialog;
    private SelectPictureDialog pictureDialog;

    /**
     * Passed to the location screen; onActivityResult matches it to read the key_location_bean
     * extra.
     */
    private final int locationRequestCode = 11;
    private final int pictureRequestCode = 12;
    /**
     * Bundle keys shared by onSaveInstanceState and restoreState. A key is written only when its
     * value is non-empty or non-null, so restoreState checks containsKey before reading.
     */
    private final String contentKey = "content";
    private final String locationKey = "location";
    private final String photoListKey = "stringList";
    private final String cameraPathKey = "cameraPhotoPath";

    /**
     * Photo paths in grid order, sent as they are to publishCircle, the picker and the preview.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Null means no location chosen; it is also reset to null when the location screen returns the
     * label_location_none address.
     */
    private CircleLocationBean location;
    /**
     * Set from cropPhoto on a 112 result and appended to photoList when a 111 result arrives;
     * survives recreation under cameraPathKey.
     */
    private String cameraPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_add);
        ButterKnife.bind(this);
        initPresenter();
        // Must run before setTranslucentStatus, because restoreState may replace photoList with
        // the saved list, and the adapter created afterwards then shows the restored photos.
        restoreState(savedInstanceState);
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        // Four-column vertical grid; a tap on any cell reaches handlePhotoClick with its adapter
        // position.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(5, 4, false));
        mRecyclerView.setLayoutManager(gridLayoutManager);

        photoAdapter = new PhotoAdapter(this, photoList);
        mRecyclerView.setAdapter(photoAdapter);

        mRecyclerView.addOnItemTouchListener(new GestureItemTouchListener(this, new GestureItemTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View childView, int position) {
                handlePhotoClick(position);
            }
        }));
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(contentKey)) {

                String content = savedInstanceState.getString(contentKey, "");

                mEtContent.setText(content);

            }

            // Read without a containsKey check; Bundle.getString returns null for an absent key,
            // which matches the field's default.
            cameraPhotoPath = savedInstanceState.getString(cameraPathKey);

            if (savedInstanceState.containsKey(photoListKey)) {
                // Reassigns the field rather than filling it; this works only because the adapter
                // is created after this method returns.
                photoList = savedInstanceState.getStringArrayList(photoListKey);
            }

            if (savedInstanceState.containsKey(locationKey)) {
                location = savedInstanceState.getParcelable(locationKey);
                // A saved location whose address is the label_location_none text keeps the default
                // icon and title; any other shows the selected icon and the full address.
                if (location != null && !getString(R.string.label_location_none).equals(location.getAddress())) {
                    mItemLocation.setItemIcon(R.mipmap.edu_position_selected_img);
                    mItemLocation.setTitle(location.getAddressAll());
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result changes nothing, including cameraPhotoPath.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case locationRequestCode: {
                CircleLocationBean circleLocationBean = data.getParcelableExtra("key_location_bean");
                // When the returned address equals label_location_none, the selection is cleared
                // back to null with the default title and icon instead of being stored.
                if (!getString(R.string.label_location_none).equals(circleLocationBean.getAddress())) {
                    location = circleLocationBean;
                    mItemLocation.setItemIcon(R.mipmap.edu_position_selected_img);
                    mItemLocation.setTitle(circleLocationBean.getAddressAll());
                } else {
                    mItemLocation.setTitle(getString(R.string.label_positon));
                    location = null;
                    mItemLocation.setItemIcon(R.mipmap.edu_position_img);
                }
                break;
            }
            // Both codes carry a SELECTED_PHOTOS list that replaces photoList entirely. Null data
            // or a missing extra leaves the grid empty. Example: three photos shown and a result
            // listing two leaves exactly those two.
            case 233:
            case 666: {
                ArrayList<String> photoList = null;
                if (data != null) {
                    photoList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                this.photoList.clear();
                if (photoList != null) {
                    this.photoList.addAll(photoList);
                }
                photoAdapter.notifyDataSetChanged();
                break;
            }

            // Appends the stored path as one more photo; if no path was stored, nothing changes.
            case 111: {
                if (cameraPhotoPath != null) {
                    photoList.add(cameraPhotoPath);
                    photoAdapter.notifyDataSetChanged();
                }
                break;
            }

            case 112: {
                // Uses the dialog's URI while the dialog exists; if pictureDialog is null, for
                // instance after the activity was recreated, it falls back to the URI string
                // stored under key_uri_picture.
                Uri photoUri;
                if (pictureDialog != null) {
                    photoUri = pictureDialog.getPhotoUri();
                } else {

                    String uriPath = (String) AppSettings.getInstance().getValue(this, "key_uri_picture", "");
                    photoUri = Uri.parse(uriPath);
                }
                if (photoUri != null) {
                    // Only records the cropped file's path; the photo joins the grid on a later
                    // 111 result.
                    cameraPhotoPath = SelectPictureDialog.cropPhoto(this, photoUri);
                }
                break;
            }
        }
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getGardenRoot();
    }

    private void handlePhotoClick(final int position) {
        // Both CAMERA and READ_EXTERNAL_STORAGE are requested on every tap. The emitted Boolean is
        // true only when both are granted; a denial shows a toast and does nothing else.
        new com.tbruyelle.rxpermissions.RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission
                .READ_EXTERNAL_STORAGE).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object object) {
                if ((Boolean) object) {
                    // The adapter decides whether this position is the add cell. The add cell
                    // opens the source dialog, and a photo opens the preview at that index over
                    // photoList.
                    if (photoAdapter.isAddItem(position)) {
                        showPictureDialog();
                    } else {
                        PhotoPreview.builder()
                                .setPhotos(photoList)
                                .setCurrentItem(position)
                                .start(CircleAddActivity.this);
                    }
                } else {
                    AppToast.displayResource(R.string.toast_permission_camera_error);
                }
            }
        });
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.layout_header_right)
    public void onConfirm() {
        //验证用户基本信息
        if (checkUserInfo()) {
            // Trimmed, so whitespace-only text counts as empty. Example: "  " with no photos shows
            // toast_circle_empty, while "  " with one photo publishes empty content plus that
            // photo.
            String content = mEtContent.getText().toString().trim();
            if (!TextUtils.isEmpty(content) || photoList.size() != 0) {
                //content是否为空不影响提交，只要有一个有值
                presenter.publishCircle(content, photoList, location);
            } else {
                showToastRes(R.string.toast_circle_empty);
            }
        }
    }

    @OnClick(R.id.item_circle_location)
    public void onLocation() {
        ActivityLauncher.openLocation(this, locationRequestCode);
    }

    @Override
    public void onReceive(Object result) {
        if (result instanceof NetworkResult) {
            // Any NetworkResult ends the screen with RESULT_OK. The base class still receives
            // every result, including this one.
            setResult(RESULT_OK);
            finish();
        }
        super.onReceive(result);
    }

    @Override
    protected void onDestroy() {
        FileUtils.clearPictureDir();
        dismissTipsDialog();
        if (pictureDialog != null) {
            pictureDialog.release();
        }
        if (presenter != null) {
            // Detaches the presenter built in initPresenter so it no longer reaches this activity.
            presenter.detachView();
        }
        super.onDestroy();
    }

    private void showPictureDialog() {
        // Created once and reused on later taps; onActivityResult also reads its photo URI.
        if (pictureDialog == null) {
            pictureDialog = new SelectPictureDialog(this);
            pictureDialog.setListener(new SelectPictureDialog.PictureSourceListener() {
                @Override
                public void onPickPhoto() {
                    // Allows at most 9 photos and preselects the current photoList, so the
                    // returned selection can replace the list.
                    PhotoPicker
                            .builder()
                            .setPhotoCount(9)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setSelected(photoList)
                            .start(CircleAddActivity.this);
                }

                @Override
                public void onTakePhoto() {
                }

            });
        }
        pictureDialog.show();
    }

    private boolean checkUserInfo() {
        boolean isUserNickNull;
        // Publishing requires a nickname. When it is empty, a tips dialog that is built only once
        // offers to open the profile screen.
        isUserNickNull = TextUtils.isEmpty(UserSettings.getInstance().getUserNick());
        if (isUserNickNull) {
            if (tipsDialog == null) {
                tipsDialog = new DeviceTipsDialog(this,
                        getString(R.string.label_tips),
                        getString(R.string.label_input_userinfo_first));
                tipsDialog.setCallback(new DeviceTipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        ActivityLauncher.openMyInfo(CircleAddActivity.this);
                    }
                });
            }
            tipsDialog.show();
        }
        return !isUserNickNull;

    }

    private void dismissTipsDialog() {
        if (tipsDialog != null) {
            if (tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            // Nulled so a later checkUserInfo builds a fresh dialog.
            tipsDialog = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty list, a null location or path, and empty content are left out, so restoreState
        // keeps the field defaults for them. Content is saved untrimmed.
        if (photoList != null && photoList.size() > 0) {
            outState.putStringArrayList(photoListKey, photoList);
        }

        if (location != null) {
            outState.putParcelable(locationKey, location);
        }

        if (cameraPhotoPath != null) {
            outState.putString(cameraPathKey, cameraPhotoPath);
        }

        String content = mEtContent.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            outState.putString(contentKey, content);
        }

    }
}
