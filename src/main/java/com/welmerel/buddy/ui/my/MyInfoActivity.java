/*
 * Shows and edits the user's profile: avatar, nickname, region, gender, birthday and industry. On
 * creation it binds views, gets a UserPresenter through the injector, asks it to load the user,
 * and fills name and avatar from UserSettings in the meantime. onReceive later overwrites the form
 * when a UserInfoResult arrives, and closes the screen with RESULT_OK when a NetworkResult
 * arrives. The address dialog, birthday screen, photo picker and crop step write into the shared
 * userInfo object or into the avatarPath and birth fields. onViewClicked gathers the form into
 * userInfo and sends it to the presenter, uploading an avatar only when a new one was chosen.
 */
package com.welmerel.buddy.ui.my;

import android.Manifest;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.UserBean;
import com.welmerel.buddy.bean.UserInfoResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.my.presenter.UserPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.SelectPictureDialog;
import com.welmerel.buddy.view.area.AreaPickerDialog;
import com.welmerel.buddy.view.area.AddressPickerListener;
import com.welmerel.buddy.view.area.AreaItem;
import com.welmerel.buddy.view.area.AreaNameResolver;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

import rx.functions.Action1;

/**
 * 宝贝信息
 */
public class MyInfoActivity extends BaseActivity {

    /**
     * 头像
     */
    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;

    @BindView(R.id.headerView)
    HeaderView mHeaderView;

    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    /**
     * 2.宝贝名称
     */
    @BindView(R.id.item_name)
    MyItemEditView mItemBabyName;
    /**
     * 3.所在地址
     */
    @BindView(R.id.item_address)
    MyItemView mItemBabyAddress;
    /**
     * 4.性别
     */
    @BindView(R.id.item_sex)
    MyItemView mItemBabySex;
    /**
     * 5.生日
     */
    @BindView(R.id.item_brithday)
    MyItemView mItemBabyBrithday;
    /**
     * 个人行业
     */
    @BindView(R.id.et_industry)
    EditText mEtIndustry;

    /**
     * Set by initInjector, which onCreate calls before setTranslucentStatus, so it is non-null
     * when loadUserInfo runs there.
     */
    private UserPresenter presenter;

    /**
     * Created lazily on the first permitted avatar tap and then reused; released in onDestroy.
     * When it is null, the crop branch of onActivityResult reads the photo Uri from AppSettings
     * instead.
     */
    private SelectPictureDialog pictureDialog;

    /**
     * Local file path of a newly chosen avatar. It stays empty unless a picture was picked or
     * shot, and that emptiness decides in onViewClicked whether to upload.
     */
    private String avatarPath;

    /**
     * Holds the path returned by cropPhoto in the 112 branch; the 111 branch copies it into
     * avatarPath.
     */
    private String cameraImagePath;

    /**
     * Passed to the birthday picker and matched in onActivityResult. As a final field with a
     * constant initializer, it can serve as a switch case label.
     */
    private final int birthdayRequestCode = 12;
    /**
     * Toggled by onBabySex and replaced by the server value in onReceive. It is sent as gender 1
     * for true and 0 for false.
     */
    private boolean isMale = true;
    private AreaPickerDialog addressDialog;
    /**
     * Date the birthday picker opens on, with a 1-based month. It defaults to 1 January 1990 until
     * a picker result or a parsed server birthday replaces it.
     */
    private int birthYear = 1990, birthMonth = 1, birthDay = 1;
    /**
     * Starts empty, then is replaced wholesale by the server copy in onReceive. Later edits, such
     * as address codes and the fields copied in onViewClicked, go into whichever object is current
     * at that moment.
     */
    private UserBean userInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initInjector and setTranslucentStatus touch
        // them, and the presenter must exist before setTranslucentStatus calls loadUserInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        ButterKnife.bind(this);
        initInjector();
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        userInfo = new UserBean();
        // Caps the nickname at 10 characters, whether typed or pasted.
        mItemBabyName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // Starts the asynchronous load, whose UserInfoResult arrives later in onReceive. Until
        // then, cached nickname and avatar from UserSettings fill the form.
        presenter.loadUserInfo();

        String avatar = UserSettings.getInstance().getUserAvator();
        String nickName = UserSettings.getInstance().getUserNick();

        mItemBabyName.setContent(nickName);
        // Skipped when no avatar is cached, leaving whatever the view shows by default.
        if (!TextUtils.isEmpty(avatar))
            mDraweeView.setImageURI(Uri.parse(avatar));

    }

    /**
     * 1.修改头像
     */
    @OnClick(R.id.layout_header)
    public void onHeader() {
        // Asks for camera and storage together. RxPermissions emits one combined flag for a
        // multi-permission request, true only if every permission was granted, which is why the
        // Object is cast to Boolean.
        new RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1() {
            @Override
            public void call(Object aBoolean) {
                onPermissionResult((Boolean) aBoolean);
            }

            public void onPermissionResult(Boolean permission) {
                if (permission) {
                    showPictureDialog();
                } else {
                    AppToast.displayResource(R.string.toast_permission_camera_error);
                }
            }
        });

    }

    /**
     * 4.设置性别
     */
    @OnClick(R.id.item_sex)
    public void onBabySex() {
        // Each tap flips between the two labels; the value is sent only on save.
        isMale = !isMale;
        mItemBabySex.setTextContent(getString(isMale ? R.string.label_sex_man : R.string.label_sex_male));
    }


    /**
     * 5.选择生日
     */
    @OnClick(R.id.item_brithday)
    public void onBrithday() {
        // Opens the picker preset to the current birth fields. The result comes back to
        // onActivityResult under birthdayRequestCode.
        ActivityLauncher.openBirthdayPicker(this,
                birthdayRequestCode,
                getString(R.string.label_my_brithday),
                birthYear, birthMonth, birthDay);

    }

    /**
     * 选择地址
     */
    @OnClick(R.id.item_address)
    public void onAddress() {
        // Built once and reused, so the listener below is attached only once.
        if (addressDialog == null) {
            addressDialog = new AreaPickerDialog(this);
            addressDialog.setListener(new AddressPickerListener() {
                @Override
                public void onAddressSelected(AreaItem province, AreaItem city, AreaItem District) {
                    // Display text is the province name followed directly by the city name, with
                    // no separator; district is ignored. For example, province A and city B show
                    // as "AB".
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(province.name());
                    if (city != null) {
                        buffer.append(city.name());
                    }
                    userInfo.setRegionCode(province.code());
                    // A null city clears any previously chosen city code.
                    userInfo.setCityCode(city != null ? city.code() : null);
                    mItemBabyAddress.setTextContent(buffer.toString());
                    addressDialog.dismiss();
                }
            });
        }
        addressDialog.show();
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; for any other result code even the super call is
        // skipped.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case birthdayRequestCode:
                    // A missing extra falls back to 2017, month 1, day 1.
                    birthYear = data.getIntExtra("key_date_year", 2017);
                    birthMonth = data.getIntExtra("key_date_month", 1);
                    birthDay = data.getIntExtra("key_date_day", 1);

                    // This formatted text is what onViewClicked later saves as the birthday.
                    String dateText = String.format(getString(R.string.label_date_format_en), birthYear, birthMonth, birthDay);
                    mItemBabyBrithday.setTextContent(dateText);
                    break;
                case 111:    //相机选取
                    if (cameraImagePath != null) {
                        avatarPath = cameraImagePath;
                        mDraweeView.setImageURI(Uri.parse("file://" + avatarPath));
                    }
                    break;
                case 112: //裁剪相机
                    Uri uri;
                    // With no dialog instance, the photo Uri is read back from AppSettings under
                    // key_uri_picture instead of from the dialog.
                    if (pictureDialog == null) {
                        uri = Uri.parse(
                                (String) AppSettings.getInstance().getValue(this, "key_uri_picture", ""));
                    } else {
                        uri = pictureDialog.getPhotoUri();
                    }
                    if (uri != null) {
                        // The 111 branch later adopts this path as avatarPath.
                        cameraImagePath = SelectPictureDialog.cropPhoto(this, uri);
                    }
                    break;
                case 233:   //图库选取
                    List<String> paths = null;
                    if (data != null) {
                        // The photo picker returns its selection under SELECTED_PHOTOS; with a
                        // photo count of 1, only the first entry is used.
                        paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    }
                    if (paths != null && paths.size() > 0) {
                        avatarPath = paths.get(0);
                    }

                    // The preview is refreshed from avatarPath whether or not a new path came
                    // back.
                    mDraweeView.setImageURI(Uri.parse("file://" + avatarPath));
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceive(Object o) {
        super.onReceive(o);
        if (o instanceof UserInfoResult) {
            // The server copy replaces userInfo and repopulates every row. isMale is synced so
            // that the next toggle flips from the server gender.
            userInfo = ((UserInfoResult) o).getData();

            mItemBabyName.setContent(userInfo.getNickName());
            if (!TextUtils.isEmpty(userInfo.getAvatar()))
                mDraweeView.setImageURI(Uri.parse(userInfo.getAvatar()));
            mEtIndustry.setText(userInfo.getIndustry());
            AppUtils.moveCursorToEnd(mEtIndustry);
            isMale = userInfo.isMen();
            mItemBabySex.setTextContent((userInfo.isMen() ? "男" : "女"));
            mItemBabyBrithday.setTextContent(userInfo.getBirthday());

            // Region and city codes are turned back into a display name.
            String region = AreaNameResolver.getInstance(this)
                    .resolve(userInfo.getRegionCode(), userInfo.getCityCode());
            mItemBabyAddress.setTextContent(region);
            // Birth fields are parsed from the server string so the picker opens on the saved
            // date. java.util.Date counts years from 1900 and months from 0, hence the
            // adjustments: 8 March 2015 gives birthYear 115+1900=2015, birthMonth 2+1=3 and
            // birthDay 8.
            if (!TextUtils.isEmpty(userInfo.getBirthday()))
                try {
                    Date date = TimeUtils.dateFormat.parse(userInfo.getBirthday());
                    birthYear = date.getYear() + 1900;
                    birthMonth = date.getMonth() + 1;
                    birthDay = date.getDate();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
        } else if (o instanceof NetworkResult) {
            // Checked after UserInfoResult, so a UserInfoResult never reaches this branch. Any
            // other NetworkResult ends the screen and returns RESULT_OK to the caller.
            setResult(RESULT_OK);
            finish();
        }
    }


    @Override
    protected void onDestroy() {

        Log.e("test", "info  ondestroy ");
        // Lets the dialog free what it holds before the activity goes.
        if (pictureDialog != null) pictureDialog.release();
        super.onDestroy();


    }

    @OnClick(R.id.layout_header_right)
    public void onViewClicked() {
        //参数配置
        if (TextUtils.isEmpty(mItemBabyName.getContent()))
            showToastRes(R.string.toast_name_empty);
        else {
            // Saving requires a non-empty nickname; the other fields may be blank.
            userInfo.setNickName(mItemBabyName.getContent());
            // Birthday is taken from the displayed text, so it is saved as either the server
            // string or the picker's formatted date.
            userInfo.setBirthday(mItemBabyBrithday.getTextContent());
            userInfo.setGender(isMale ? 1 : 0);
            userInfo.setIndustry(mEtIndustry.getText().toString());

            // With no new avatar, only the profile is updated; otherwise the presenter uploads the
            // file at avatarPath together with userInfo.
            if (TextUtils.isEmpty(avatarPath))
                presenter.updateUser(userInfo);
            else
                presenter.uploadAvatar(userInfo, avatarPath);
        }

    }

    private void initInjector() {
        // Builds a UI component around this activity and takes its UserPresenter from getMyList.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).
                build().getMyList();
    }

    private void showPictureDialog() {
        if (pictureDialog == null) {
            pictureDialog = new SelectPictureDialog(this);
            pictureDialog.setListener(new SelectPictureDialog.PictureSourceListener() {

                @Override
                public void onPickPhoto() {
                    // Single-photo picker with no camera tile and no preview; its result is read
                    // by the 233 branch of onActivityResult.
                    me.iwf.photopicker.PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .start(MyInfoActivity.this);
                }

                @Override
                public void onTakePhoto() {
                }

            });
        }
        pictureDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
