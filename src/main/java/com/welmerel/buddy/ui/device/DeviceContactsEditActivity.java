/*
 * Adds or edits one DeviceContactsBean in place: initViews takes it from the intent, or builds a
 * new one in add mode, and the relation and photo pickers update the bean and photoPath through
 * onActivityResult. saveContacts checks the two text fields and sends the bean to
 * ContactsPresenter. The relation code decides the avatar: code 0 can carry a picked or stored
 * photo, while any other code shows a built-in icon and stores its own number as the avatar. Add
 * or edit mode, together with whether a photo was picked, selects one of four presenter calls, and
 * any NetworkResult in onReceive closes the screen with RESULT_OK.
 */
package com.welmerel.buddy.ui.device;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceContactsBean;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.ContactsPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import rx.functions.Action1;

/**
 * 添加或编辑一个手表通讯录联系人（关系、头像、昵称、号码）。联系人由 "key_device_contacts" 传入，
 * 没有时为添加。保存成功后以 RESULT_OK 返回。
 */
public class DeviceContactsEditActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_contacts_name)
    MyItemView mItemContactsName;
    @BindView(R.id.item_contacts_head)
    RelativeLayout mItemContactsHead;
    @BindView(R.id.edit_contacts_name)
    EditText mEditContactsName;
    @BindView(R.id.edit_contacts_phone)
    EditText mEditContactsPhone;
    @BindView(R.id.img_contacts_right)
    ImageView mTextViewMyItemArrows;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.textView_my_item_head)
    SimpleDraweeView mTextViewMyItemHead;
    @BindView(R.id.textView_my_item_title)
    TextView mTextViewMyItemTitle;

    /**
     * Request code of the relation picker; the photo picker answers under any other code.
     */
    private static final int REQUEST_RELATION = 0;

    private ContactsPresenter presenter;
    private DeviceContactsBean contactsBean;
    /**
     * Set once in initViews from whether the intent carried a bean; it picks the title and chooses
     * between the upload and update calls.
     */
    private boolean isAddMode;
    /**
     * Local path of a photo picked on this screen; empty means none, and in showAvatar it takes
     * precedence over the bean's stored avatar.
     */
    private String photoPath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_contacts_edit);
        ButterKnife.bind(this);
        // Only the contacts presenter is needed; this screen makes no admin check of its own, and
        // the list screen checks before opening it.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getDeviceRoot();
        initViews();
    }

    private void initViews() {
        mTextViewMyItemTitle.setText(R.string.label_contacts_avatar);
        mItemContactsName.setTitle(getString(R.string.label_contacts_relation));
        mEditContactsName.setHint(R.string.label_contacts_name_hint);
        mEditContactsPhone.setHint(R.string.label_contacts_phone_hint);
        mBtnConfirm.setText(R.string.label_contacts_save);

        // A null extra, as the list screen's add buttons pass, switches to add mode with a blank
        // bean.
        contactsBean = getIntent().getParcelableExtra("key_device_contacts");
        isAddMode = contactsBean == null;
        if (isAddMode) {
            mHeaderView.setTitle(R.string.title_device_contacts_add);
            contactsBean = new DeviceContactsBean();
        } else {
            mHeaderView.setTitle(R.string.title_device_contacts_edit);
            // moveCursorToEnd places the cursor after the prefilled name.
            mEditContactsName.setText(contactsBean.getName());
            AppUtils.moveCursorToEnd(mEditContactsName);
            mEditContactsPhone.setText(contactsBean.getMobile());
            if (contactsBean.getRelation() != 0) {
                // A built-in relation's number is set again on save; it is no photo for "其他".
                contactsBean.setAvatar("");
            }
        }
        // The label comes from relationName here; after a pick it comes from the picker's bean
        // instead.
        mItemContactsName.setTextContent(relationName(contactsBean.getRelation()));
        showAvatar();
    }

    /**
     * Only relation 0 ("其他") has an own photo; the other relations use their built-in icon, as in
     * DeviceContactsAdapter, and their avatar row cannot be clicked.
     */
    private void showAvatar() {
        // relationBean is built from the current relation and name and only supplies the built-in
        // icon.
        DeviceRelationBean relationBean = new DeviceRelationBean(contactsBean.getRelation(), contactsBean.getName());
        if (contactsBean.getRelation() == 0) {
            mItemContactsHead.setEnabled(true);
            mTextViewMyItemArrows.setImageResource(R.mipmap.list_right_arrow);
            // Sources for relation 0, in order: a newly picked file, prefixed with the file
            // scheme; then the stored avatar URI; then the built-in icon.
            if (!TextUtils.isEmpty(photoPath)) {
                mTextViewMyItemHead.setImageURI(Uri.parse("file://" + photoPath));
            } else if (!TextUtils.isEmpty(contactsBean.getAvatar())) {
                mTextViewMyItemHead.setImageURI(Uri.parse(contactsBean.getAvatar()));
            } else {
                mTextViewMyItemHead.setImageResource(relationBean.getRelationResSmall());
            }
        } else {
            // Disabling the row blocks pickAvatar for built-in relations, and the arrow is swapped
            // for an empty image.
            mItemContactsHead.setEnabled(false);
            mTextViewMyItemArrows.setImageResource(R.mipmap.list_right_null);
            mTextViewMyItemHead.setImageResource(relationBean.getRelationResSmall());
        }
    }

    /**
     * Codes 1 to 6 map to fixed labels; every other code, including 0, is "其他".
     */
    private String relationName(int relation) {
        switch (relation) {
            case 1:
                return "爸爸";
            case 2:
                return "妈妈";
            case 3:
                return "爷爷";
            case 4:
                return "奶奶";
            case 5:
                return "外公";
            case 6:
                return "外婆";
            default:
                return "其他";
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick({R.id.item_contacts_name, R.id.item_contacts_head, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_contacts_name:
                // Passes the current relation to the picker; its answer comes back under
                // REQUEST_RELATION.
                ActivityLauncher.openDeviceRelationSelect(this, REQUEST_RELATION, contactsBean.getRelation());
                break;
            case R.id.item_contacts_head:
                pickAvatar();
                break;
            case R.id.btn_confirm:
                saveContacts();
                break;
        }
    }

    private void saveContacts() {
        // Both fields are trimmed, so input of only spaces counts as empty; the checks run name,
        // mobile, then phone format, and stop at the first failure with its toast.
        String name = mEditContactsName.getText().toString().trim();
        String mobile = mEditContactsPhone.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.label_contacts_name_hint);
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            showToastRes(R.string.toast_phone);
            return;
        }
        if (!AppUtils.isValidPhone(mobile)) {
            showToastRes(R.string.toast_phonoe_error);
            return;
        }
        // Name and mobile are written only after every check passes, so a rejected save leaves
        // them untouched on the bean.
        contactsBean.setName(name);
        contactsBean.setMobile(mobile);
        // For example, relation 2 ends up with avatar "2", while relation 0 keeps whatever avatar
        // it already had.
        if (contactsBean.getRelation() != 0) {
            // A built-in relation keeps its number as avatar, as the server gives new contacts.
            contactsBean.setAvatar(String.valueOf(contactsBean.getRelation()));
        }
        List<DeviceContactsBean> list = new ArrayList<>();
        list.add(contactsBean);
        // A picked photo is uploaded first; its URL becomes the contact's avatar.
        boolean withAvatar = contactsBean.getRelation() == 0 && !TextUtils.isEmpty(photoPath);
        // Four cases: add or update, each with or without a photo upload first; editing a "其他"
        // contact after picking a photo calls updateContactsWithAvatar.
        if (isAddMode) {
            if (withAvatar) {
                presenter.uploadContactsWithAvatar(list, photoPath);
            } else {
                presenter.uploadContacts(list);
            }
        } else {
            if (withAvatar) {
                presenter.updateContactsWithAvatar(list, photoPath);
            } else {
                presenter.updateContacts(list);
            }
        }
    }

    /**
     * Opens the photo picker once CAMERA and READ_EXTERNAL_STORAGE are granted; its result arrives
     * under a request code other than REQUEST_RELATION.
     */
    private void pickAvatar() {
        // RxPermissions emits one Boolean for both permissions, true only when both are granted.
        new RxPermissions(this).request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean granted) {
                        if (granted) {
                            // One photo, no camera tile and no preview; PhotoPicker.start uses the
                            // library's own request code.
                            PhotoPicker.builder()
                                    .setPhotoCount(1)
                                    .setShowCamera(false)
                                    .setPreviewEnabled(false)
                                    .start(DeviceContactsEditActivity.this);
                        } else {
                            AppToast.displayResource(R.string.toast_permission_camera_error);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result without data, leaves the bean and photoPath unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Any other code is taken as the photo picker, since only these two pickers are started
        // here.
        if (requestCode == REQUEST_RELATION) {
            DeviceRelationBean relationBean = data.getParcelableExtra("key_relaton_bean");
            if (relationBean != null) {
                contactsBean.setRelation(relationBean.getRelation());
                // The label takes the name carried by the picker's bean.
                mItemContactsName.setTextContent(relationBean.getName());
                // A photo picked for "其他" does not belong to another relation.
                if (relationBean.getRelation() != 0) {
                    photoPath = "";
                }
                showAvatar();
            }
        } else {
            List<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            if (photos != null && photos.size() > 0) {
                // Only the first path is used, matching setPhotoCount(1).
                photoPath = photos.get(0);
                showAvatar();
            }
        }
    }

    @Override
    public void onReceive(Object data) {
        if (data instanceof NetworkResult) {
            // Every NetworkResult counts as a successful save; the list screen reloads on
            // RESULT_OK.
            setResult(Activity.RESULT_OK);
            finish();
        }
        super.onReceive(data);
    }

    @Override
    protected void onDestroy() {
        // Detaches the presenter from this view; the null check covers a presenter that was never
        // created.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
