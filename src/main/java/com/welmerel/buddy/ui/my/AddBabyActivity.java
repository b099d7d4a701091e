/*
 * Edits a device holder's profile, or adds one on first setup, and submits it. The
 * DeviceHolderBean arrives as an intent extra, and unless it is virtual the presenter loads the
 * stored profile, which comes back through onReceive and replaces profileBean and the field
 * contents. The grade, birthday and school-year pickers, the area dialog and the photo sources
 * report back into profileBean, the fields or photoPath. The save button validates the fields,
 * copies them into profileBean and either updates the profile or uploads an avatar with it. Every
 * edit action is gated by isAdmin, which reads the holder from the presenter.
 */
package com.welmerel.buddy.ui.my;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceHolderProfileBean;
import com.welmerel.buddy.bean.DeviceHolderProfileResult;
import com.welmerel.buddy.bean.UserResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.utils.FrequencyFormatter;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.SelectPictureDialog;
import com.welmerel.buddy.view.area.AddressPickerListener;
import com.welmerel.buddy.view.area.AreaItem;
import com.welmerel.buddy.view.area.AreaNameResolver;
import com.welmerel.buddy.view.area.AreaPickerDialog;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import rx.functions.Action1;

/**
 * @描述 设备持有者信息页面（可用来修改信息或添加宝贝）
 */
public class AddBabyActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.layout_header)
    RelativeLayout mLayoutHeader;
    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;
    @BindView(R.id.item_baby_name)
    MyItemEditView mItemBabyName;
    @BindView(R.id.item_baby_sex)
    MyItemView mItemBabySex;
    @BindView(R.id.item_baby_brithday)
    MyItemView mItemBabyBrithday;
    @BindView(R.id.layout_height)
    RelativeLayout mLayoutHeight;
    @BindView(R.id.et_baby_height)
    EditText mEtHeight;
    @BindView(R.id.layout_weight)
    RelativeLayout mLayoutWeight;
    @BindView(R.id.et_baby_weight)
    EditText mEtWeight;
    @BindView(R.id.item_baby_grade)
    MyItemView mItemBabyGrade;
    @BindView(R.id.et_baby_school)
    EditText mEtSchool;
    @BindView(R.id.item_baby_school_year)
    MyItemView mItemBabySchoolYear;
    @BindView(R.id.et_baby_address)
    EditText mEtAddress;
    @BindView(R.id.item_baby_address)
    MyItemView mItemBabyAddress;
    @BindView(R.id.item_baby_sim)
    MyItemEditView mItemBabySim;

    /**
     * Built in initPresenter before initViews runs, because isAdmin reads the holder from it
     * rather than from deviceHolder.
     */
    private DeviceManagePresenter presenter;
    private String photoPath; // 头像路径
    private SelectPictureDialog selectPictureDialog;// 选择头像弹窗

    /**
     * These request codes stay final with constant initializers so onActivityResult can use them
     * as switch case labels, and they must differ from the other codes handled there.
     */
    private final int gradeRequestCode = 11; // 年级请求码
    private final int birthdayRequestCode = 12;// 生日请求码
    private final int schoolYearRequestCode = 13;// 入学年份请求码

    /**
     * Read from the key_userBean extra; supplies the device id, the inner-SIM flag and the
     * first-add defaults.
     */
    DeviceHolderBean deviceHolder; // 默认数据
    /**
     * Collects picker results and area codes as they arrive; a loaded profile in onReceive
     * replaces the whole object, so picks made before it arrives are lost.
     */
    private DeviceHolderProfileBean profileBean = new DeviceHolderProfileBean(); // 个人档案
    private boolean isMale = true; // 是否是男
    /**
     * Initial values handed to the birthday picker; only a picker result updates them.
     */
    private int birthYear = 2017; // 出生年份
    private int birthMonth = 1; // 出生月份
    private int birthDay = 1; // 出生日
    /**
     * Set by the camera-return branch and read by the crop-done branch of onActivityResult.
     */
    private String cameraPicturePath; // 裁剪后的照片路径
    private AreaPickerDialog regionPickerDialog; // 地址选择弹窗
    /**
     * True when the key_is_first extra is set; it hides several fields, removes the back arrow and
     * makes leaving open the main screen with a cleared task.
     */
    private boolean isFirstAdd = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_baby);
        ButterKnife.bind(this);
        jiguang.chat.utils.AndroidBug5497Workaround.assistActivity(this);

        initPresenter();
        initViews();

        // For a virtual holder no profile is requested, so the fields keep only what initViews
        // filled from the intent.
        if (!deviceHolder.isVirtual()) {
            presenter.loadProfile(deviceHolder.getDeviceId());
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        mItemBabyName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mItemBabySim.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});


        if (getIntent().hasExtra("key_userBean")) {
            deviceHolder = getIntent().getParcelableExtra("key_userBean");
            isFirstAdd = getIntent().getBooleanExtra("key_is_first", false);
            // In the first-add flow the name, height and weight are hidden yet pre-filled from the
            // holder, because the save path still reads and validates them; a holder height of 0,
            // for example, is written as "0" and passes the non-empty check.
            if (isFirstAdd) {
                mHeaderView.setShowBack(false);
                mHeaderView.setTitle(R.string.title_add_baby);
                mItemBabyName.setContent(deviceHolder.getName());
                mEtHeight.setText(deviceHolder.getHeight() + "");
                mEtWeight.setText(deviceHolder.getWeight() + "");
                mItemBabySim.setVisibility(View.GONE);
                mItemBabyName.setVisibility(View.GONE);
                mLayoutHeight.setVisibility(View.GONE);
                mLayoutWeight.setVisibility(View.GONE);
            }

            mItemBabyName.setContent(deviceHolder.getName());
            AppUtils.setCursorToEnd(mItemBabyName.getEditText());

            if (!TextUtils.isEmpty(deviceHolder.getAvatar())) {
                mDraweeView.setImageURI(Uri.parse(deviceHolder.getAvatar()));
            }
            // 内置 SIM 卡号不可编辑
            if (deviceHolder.isInnerSim()) {
                mItemBabySim.getEditText().setEnabled(false);
            } else {
                mItemBabySim.getEditText().setEnabled(true);
            }
            mItemBabySim.setContent(deviceHolder.getSim());

            // 只有管理员角色可以操作信息
            if (!isAdmin()) {
                mHeaderView.setShowRight(false);
                mItemBabyName.setItemEnable(false);// 姓名
                mItemBabyAddress.setItemEnable(false);// 地址
                mItemBabySim.setItemEnable(false);// sim
                mEtWeight.setEnabled(false);
                mEtSchool.setEnabled(false);
                mEtHeight.setEnabled(false);
                mEtAddress.setEnabled(false);

            }
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // In the first-add flow, leaving opens the main screen through openMainClearTask before
        // super finishes this one.
        if (isFirstAdd)
            ActivityLauncher.openMainClearTask(this);
        super.onBackPressed();
    }

    /**
     * 点击头像
     */
    @OnClick(R.id.layout_header)
    public void onHeader() {
        if (isAdmin()) {
            // RxPermissions emits one Boolean that is true only when both the camera and storage
            // permissions are granted; the raw Action1 receives it as Object, hence the cast.
            new RxPermissions(this).request(android.Manifest.permission.CAMERA,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object granteds) {
                            onPermissionResult((Boolean) granteds);
                        }

                        public void onPermissionResult(Boolean granteds) {
                            if (granteds) {
                                showPictureDialog();
                            } else {
                                AppToast.displayResource(R.string.toast_permission_camera_error);
                            }
                        }
                    });
        }
    }

    /**
     * 点击性别
     */
    @OnClick(R.id.item_baby_sex)
    public void onBabySex() {
        if (isAdmin()) {
            // Each tap flips the gender; the label follows isMale, and the value is stored into
            // profileBean as 1 or 0 only at save time.
            isMale = !isMale;
            mItemBabySex.setTextContent(getString(isMale ? R.string.label_sex_man : R.string.label_sex_male));
        }
    }

    /**
     * 修改生日
     */
    @OnClick(R.id.item_baby_brithday)
    public void onBrithday() {
        if (isAdmin()) {
            // The picker opens at birthYear/birthMonth/birthDay, which are 2017-1-1 until a result
            // arrives, and its answer returns under birthdayRequestCode.
            ActivityLauncher.openBirthdayPicker(this, birthdayRequestCode, getString(R.string.label_brithday), birthYear, birthMonth, birthDay);
        }
    }

    /**
     * 选择年级
     */
    @OnClick(R.id.item_baby_grade)
    public void onViewGrade() {
        if (isAdmin()) {
            // profileBean can be replaced by the loaded profile, so when none is held the grade
            // falls back to 0.
            int grade = profileBean != null ? profileBean.getGrade() : 0;
            ActivityLauncher.openWheelGrade(this, grade, gradeRequestCode);
        }
    }


    /**
     * 选择入学年份
     */
    @OnClick(R.id.item_baby_school_year)
    public void onSchoolYear() {
        if (isAdmin()) {
            String year = mItemBabySchoolYear.getTextContent();
            ActivityLauncher.openWheelYear(this, year, schoolYearRequestCode);
        }
    }

    /**
     * 选择地址
     */
    @OnClick(R.id.item_baby_address)
    public void onAddress() {
        if (isAdmin()) {
            // The dialog is built once and reused, and its listener dismisses it after each pick.
            if (regionPickerDialog == null) {
                regionPickerDialog = new AreaPickerDialog(this);
                regionPickerDialog.setListener(new AddressPickerListener() {
                    @Override
                    public void onAddressPicked(AreaItem province, AreaItem city, AreaItem area) {
                        StringBuffer address = new StringBuffer();
                        // The province is always appended and its code stored; city and area are
                        // optional, and a level that comes back null leaves its earlier code in
                        // profileBean untouched.
                        address.append(province.getName());
                        profileBean.setRegionCode(province.getCode());
                        if (city != null) {
                            address.append(city.getName());
                            profileBean.setCityCode(city.getCode());
                        }
                        if (area != null) {
                            address.append(area.getName());
                            profileBean.setAreaCode(area.getCode());
                        }
                        mItemBabyAddress.setTextContent(address.toString());
                        regionPickerDialog.dismiss();

                    }
                });
            }

            regionPickerDialog.show();
        }
    }

    /**
     * 点击返回键
     */
    @OnClick(R.id.layout_header_back)
    public void onBack() {
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; the request code decides which field or photo state
        // is updated.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case gradeRequestCode:
                    // The grade arrives under the school_year key and is shown through
                    // FrequencyFormatter.getGradeName.
                    int grade = data.getIntExtra("school_year", 0);
                    profileBean.setGrade(grade);
                    String gradeStr = FrequencyFormatter.getGradeName(this, grade);
                    mItemBabyGrade.setTextContent(gradeStr);
                    break;
                case birthdayRequestCode:
                    birthYear = data.getIntExtra("key_date_year", 2017);
                    birthMonth = data.getIntExtra("key_date_month", 1);
                    birthDay = data.getIntExtra("key_date_day", 1);
                    // label_date_format_en formats the three ints, for example 2017, 1, 1, into
                    // the birthday text, and save later copies that text into profileBean.
                    String brithday = String.format(getString(R.string.label_date_format_en),
                            birthYear, birthMonth, birthDay);
                    mItemBabyBrithday.setTextContent(brithday);
                    break;
                case schoolYearRequestCode:
                    String year = data.getStringExtra("key_year");
                    profileBean.setStartSchool(year);
                    mItemBabySchoolYear.setTextContent(year);
                    break;
                case 233:
                    // Photo picker result: with one or more paths the first becomes photoPath, and
                    // with none photoPath keeps its earlier value and is shown again.
                    List<String> paths = null;
                    if (data != null)
                        paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    if (paths != null && paths.size() > 0)
                        photoPath = paths.get(0);
                    mDraweeView.setImageURI(Uri.parse("file://" + photoPath));
                    break;
                case 111:
                    // 裁剪完成
                    if (cameraPicturePath != null) {
                        photoPath = cameraPicturePath;
                        mDraweeView.setImageURI(Uri.parse("file://" + photoPath));
                    }
                    break;
                case 112: {
                    // 拍照返回，进行裁剪
                    Uri returnedUri = null;
                    // Without the dialog instance, the photo URI saved in AppSettings under
                    // key_uri_picture is used instead.
                    if (selectPictureDialog == null) {
                        returnedUri = Uri.parse((String) AppSettings.getInstance().getValue(this, "key_uri_picture", ""));
                    } else {
                        returnedUri = selectPictureDialog.getPhotoUri();
                    }
                    if (returnedUri != null) {
                        // The path cropPhoto returns is kept for the 111 branch to show.
                        cameraPicturePath = SelectPictureDialog.cropPhoto(this, returnedUri);
                    }
                }
                break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceive(Object action) {
        super.onReceive(action);
        if (action instanceof DeviceHolderProfileResult) {
            profileBean = ((DeviceHolderProfileResult) action).getData();

            // 出生日期
            if (!TextUtils.isEmpty(profileBean.getBirthday())) {
                mItemBabyBrithday.setTextContent(profileBean.getBirthday());
            }

            // 性别
            isMale = profileBean.getGender() == 1;
            // A gender value of 1 selects the male state; every other value, including 0, selects
            // the other label.
            mItemBabySex.setTextContent(getString(profileBean.getGender() == 1 ? R.string.label_sex_man : R.string.label_sex_male));

            // 身高
            if (profileBean.getHeight() != 0) {
                // A height or weight of 0 leaves the field as it was, so values filled from the
                // intent stay visible.
                mEtHeight.setText(String.valueOf(profileBean.getHeight()));
                AppUtils.setCursorToEnd(mEtHeight);
            }

            // 体重
            if (profileBean.getWeight() != 0) {
                mEtWeight.setText(String.valueOf(profileBean.getWeight()));
                AppUtils.setCursorToEnd(mEtWeight);
            }

            // 名称
            mItemBabyName.setContent(profileBean.getName());
            AppUtils.setCursorToEnd(mItemBabyName.getEditText());

            // 年级
            mItemBabyGrade.setTextContent(FrequencyFormatter.getGradeName(this, profileBean.getGrade()));

            // 学校
            mEtSchool.setText(profileBean.getSchool());
            AppUtils.setCursorToEnd(mEtSchool);

            // 地址
            mEtAddress.setText(profileBean.getAddress());
            AppUtils.setCursorToEnd(mEtAddress);

            // 入学年份
            mItemBabySchoolYear.setTextContent(profileBean.getStartSchool());

            // 光标聚焦
            mItemBabyName.getEditText().requestFocus();

            // 所在地区
            String address = AreaNameResolver.getInstance(this)
                    .resolve(profileBean.getRegionCode(), profileBean.getCityCode(), profileBean.getAreaCode());
            // The address label is rebuilt from the stored region, city and area codes, which the
            // area picker also writes.
            mItemBabyAddress.setTextContent(address);

        } else if (action instanceof UserResult) {
            // A UserResult ends the screen: the first-add flow goes to the main screen, otherwise
            // RESULT_OK is returned to the caller, and the message toast is shown either way.
            if (isFirstAdd) {
                ActivityLauncher.openMainClearTask(this);
            } else {
                setResult(RESULT_OK);
                finish();
            }
            showToast(((UserResult) action).getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        // Either object may not exist at this point, so each is released only if present.
        if (selectPictureDialog != null)
            selectPictureDialog.release();
        if (presenter != null)
            presenter.release();
        super.onDestroy();
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        if (isAdmin()) {
            String name = mItemBabyName.getContent();
            if (TextUtils.isEmpty(name)) {
                showToastRes(R.string.toast_name_empty);
                return;
            }

            // Only a SIM that is not built in is validated and copied; an empty or invalid number
            // stops the save, and an invalid one is also cleared.
            if (!deviceHolder.isInnerSim()) {
                String sim = mItemBabySim.getContent();
                if (TextUtils.isEmpty(sim)) {
                    showToastRes(R.string.toast_phonoe_error);
                    mItemBabySim.getEditText().requestFocus();
                    return;
                }
                if (!AppUtils.isValidPhone(sim)) {
                    showToastRes(R.string.toast_phonoe_error);
                    mItemBabySim.getEditText().setText("");
                    mItemBabySim.getEditText().requestFocus();
                    return;
                }
                profileBean.setSim(sim);
            }

            // 生日
            if (!TextUtils.isEmpty(mItemBabyBrithday.getTextContent()))
                profileBean.setBirthday(mItemBabyBrithday.getTextContent());

            // 身高&体重
            String h = mEtHeight.getText().toString();
            String w = mEtWeight.getText().toString();
            // Checks run in the order name, SIM, height, weight, and the first failure returns
            // with a toast; the birthday set just above is already in profileBean by then.
            if (TextUtils.isEmpty(h)) {
                showToastRes(R.string.toast_height_empty);
                return;
            }
            // Height must be a whole number no higher than 255, so 255 passes and 256 is rejected;
            // the weight below allows decimals such as 25.5 under the same cap of 255.
            if (Integer.parseInt(h) > 255) {
                showToastRes(R.string.toast_height_max);
                return;
            }
            profileBean.setHeight(Integer.parseInt(h));
            if (TextUtils.isEmpty(w)) {
                showToastRes(R.string.toast_weight_empty);
                return;
            }

            if (Double.parseDouble(w) > 255) {
                showToastRes(R.string.toast_weight_max);
                return;
            }
            profileBean.setWeight(Double.parseDouble(w));

            profileBean.setName(mItemBabyName.getContent());

            // 学校
            String school = mEtSchool.getText().toString();
            // Empty school or start-year text leaves any loaded value in profileBean, whereas the
            // address is always overwritten, even with an empty string.
            if (!TextUtils.isEmpty(school))
                profileBean.setSchool(school);

            // 入学年份
            String startSchoolYear = mItemBabySchoolYear.getTextContent();
            if (!TextUtils.isEmpty(startSchoolYear))
                profileBean.setStartSchool(startSchoolYear);

            // 性别
            profileBean.setGender(isMale ? 1 : 0);
            // 地址
            profileBean.setAddress(mEtAddress.getText().toString());


            // With no new photo only the profile is updated; otherwise the avatar at photoPath is
            // uploaded together with the profile for this device id.
            if (TextUtils.isEmpty(photoPath)) {
                presenter.updateProfile(profileBean);
            } else {
                presenter.uploadAvatar(profileBean, deviceHolder.getDeviceId(), photoPath);
            }
        }
    }


    private void initPresenter() {
        // Builds the component with this activity's module and takes the device presenter from it.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getDeviceInfo();
    }

    private boolean isAdmin() {
        // Reads the holder from the presenter, not from the deviceHolder field, and shows the
        // admin-permission toast on every false result.
        DeviceHolderBean deviceHolder = presenter.getDeviceHolder();
        if (deviceHolder == null || !deviceHolder.isAdmin()) {
            showToastRes(R.string.toast_permission_admin);
            return false;
        }
        return true;
    }

    /**
     * 显示选择头像弹窗
     */
    private void showPictureDialog() {
        // Built once with its source listener and reused on later taps; onDestroy releases it.
        if (selectPictureDialog == null) {
            selectPictureDialog = new SelectPictureDialog(this);
            selectPictureDialog.setListener(new SelectPictureDialog.PictureSourceListener() {
                @Override
                public void onPickPhoto() {
                    // The dialog starts the camera itself, so only the album pick is handled here.
                    me.iwf.photopicker.PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .start(AddBabyActivity.this);
                }

                @Override
                public void onTakePhoto() {
                }
            });
        }

        selectPictureDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only defers to the base class; nothing here is rebuilt.
        super.onConfigurationChanged(newConfig);
    }
}
