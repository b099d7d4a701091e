/*
 * Lets the user edit one family contact of a device. It reads a DeviceFamilyBean from the
 * launching intent, shows its relation, name and avatar, and changes that bean in place as the
 * user picks a relation, picks a photo or types a name. The relation picker and the photo picker
 * both answer through onActivityResult, which tells them apart by request code 0. On confirm the
 * bean goes to the FamilyPresenter, either with a photo upload or with the relation number as its
 * avatar, and the next NetworkResult closes the screen with RESULT_OK. photoPath is shared between
 * picking and confirming; an empty value means no new photo.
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

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceFamilyBean;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.ChatPresenter;
import com.welmerel.buddy.ui.device.presenter.FamilyPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppToast;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import rx.functions.Action1;

public class DeviceUpdateFamilyActivity extends BaseActivity {

	@BindView(R.id.headerView) HeaderView mHeaderView;
	@BindView(R.id.item_contacts_name) MyItemView mItemContactsName;
	@BindView(R.id.textView_my_item_arrows) ImageView mTextViewMyItemArrows;
	@BindView(R.id.textView_my_item_head) ImageView mTextViewMyItemHead;
	@BindView(R.id.item_contacts_head) RelativeLayout mItemContactsHead;
	@BindView(R.id.textView_my_item_title) TextView mTextViewMyItemTitle;
	@BindView(R.id.edit_contacts_name) EditText mEditContactsName;
	@BindView(R.id.edit_contacts_phone) EditText mEditContactsPhone;
	@BindView(R.id.rel_contacts_phone) RelativeLayout mRelContactsPhone;
	@BindView(R.id.btn_confirm) Button mBtnConfirm;

	/**
	 * Read from the intent in setTranslucentStatus and edited in place afterwards; onViewClicked
	 * and onActivityResult use it without a null check, so the screen has to be launched with the
	 * key_device_family extra.
	 */
	private DeviceFamilyBean familyBean;
	/**
	 * Last relation returned by the relation picker; it is only read inside onActivityResult.
	 */
	private DeviceRelationBean relationBean;
	/**
	 * Saves or uploads the edited contact and is detached in onDestroy.
	 */
	private FamilyPresenter presenter;
	private ChatPresenter supportPresenter;

	/**
	 * Local path of the newly picked photo. It is cleared whenever a new relation is picked, so a
	 * photo chosen under an earlier relation is never uploaded.
	 */
	private String photoPath = "";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_contacts_edit);
		// Views must be bound before setTranslucentStatus fills them, and the presenters must
		// exist before any click can reach onViewClicked.
		ButterKnife.bind(this);
		initComponent();
		setTranslucentStatus();
	}

	/**
	 * Fills the form from the intent extra: the title, the relation label, the name with the
	 * cursor at its end, the arrow and enabled state of the avatar row, and the avatar itself. If
	 * the extra is missing, the views keep their layout defaults.
	 */
	private void setTranslucentStatus() {
		mBtnConfirm.setText(R.string.label_confirm);
		mHeaderView.setTitle(R.string.title_device_family_edit);
		// The phone row is hidden, so mEditContactsPhone is never read on this screen.
		mRelContactsPhone.setVisibility(View.GONE);

		Intent data = getIntent();
		familyBean = data.getParcelableExtra("key_device_family");
		if (familyBean != null) {
			mItemContactsName.setTextContent(relationName(familyBean.getRelation()));
			mEditContactsName.setText(familyBean.getUserName());
			AppUtils.moveCursorToEnd(mEditContactsName);
			// Relation 0 shows the arrow icon and other relations show list_right_null. The avatar
			// row is enabled only for relation 0.
			if (familyBean.getRelation() == 0) {
				mItemContactsHead.setEnabled(true);
				mTextViewMyItemArrows.setBackgroundResource(R.mipmap.list_right_arrow);
			} else {
				mTextViewMyItemArrows.setBackgroundResource(R.mipmap.list_right_null);
				mItemContactsHead.setEnabled(false);
			}
			// Built only to look up the small icon for the relation.
			DeviceRelationBean bean = new DeviceRelationBean(familyBean.getRelation(), familyBean.getUserName());
			// As in the family list, a one-character avatar is only the relation number.
			if (familyBean.getRelation() == 0 && familyBean.getAvatar() != null && familyBean.getAvatar().length() > 1) {
				mTextViewMyItemHead.setImageURI(Uri.parse(familyBean.getAvatar()));
			} else {
				mTextViewMyItemHead.setBackgroundResource(bean.getRelationResSmall());
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so backing out of either picker keeps the earlier
		// relation and photo.
		if (resultCode == Activity.RESULT_OK) {
			// request code 0 comes from the relation picker, any other from the photo picker
			if (requestCode == 0) {
				// The key has to match the one the relation picker writes into its result.
				relationBean = data.getParcelableExtra("key_relaton_bean");
				if (relationBean.getRelation() == 0) {
					mTextViewMyItemArrows.setBackgroundResource(R.mipmap.list_right_arrow);
					mItemContactsHead.setEnabled(true);
				} else {
					mTextViewMyItemArrows.setBackgroundResource(R.mipmap.list_right_null);
					mItemContactsHead.setEnabled(false);
				}
				// Picking a relation drops any photo chosen so far, and the relation's icon
				// replaces it on screen.
				photoPath = "";
				familyBean.setRelation(relationBean.getRelation());
				// The relation's name is stored here, but mEditContactsName is not updated, so the
				// typed name replaces it again on confirm.
				familyBean.setUserName(relationBean.getName());
				mItemContactsName.setTextContent(relationBean.getName());
				mTextViewMyItemHead.setImageResource(relationBean.getRelationResSmall());
			} else {
				List<String> photos = null;
				if (data != null) {
					photos = data
							.getStringArrayListExtra("SELECTED_PHOTOS");
				}
				if (photos != null && photos.size() > 0) {
					// Only the first path is used, matching the photo count of 1 set in
					// pickAvatar. With no selection, photoPath keeps its previous value and that
					// image is shown again.
					photoPath = photos.get(0);
				}
				// Picker paths are plain file paths, so the file scheme is added to build a URI.
				mTextViewMyItemHead.setImageURI(Uri.parse("file://" + photoPath));
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@OnClick(R.id.layout_header_back)
	public void onBack() {
		finish();
	}

	@Override
	public void onReceive(Object msg) {
		if (msg instanceof NetworkResult) {
			// Any NetworkResult ends the edit, whether it came from saveFamily or from
			// uploadFamilyAvatar. The launching intent is handed back as the result data.
			setResult(Activity.RESULT_OK, getIntent());
			finish();
		}
		super.onReceive(msg);
	}

	@Override
	protected void onDestroy() {
		if (presenter != null) {
			presenter.detach();
		}
		super.onDestroy();
	}

	/**
	 * Builds a UiComponent around this activity and takes both presenters from it.
	 */
	private void initComponent() {
		UiComponent component = UiComponentImpl.builder()
				.activityModule(new ActivityModule(this)).build();
		presenter = component.getDeviceRecord();
		supportPresenter = component.getDeviceBinding();
	}

	/**
	 * Maps relation numbers 1 through 6 to fixed labels. Any other value, 0 included, gets the
	 * same fallback label.
	 */
	private String relationName(int relation) {
		String relationName;
		switch (relation) {
			case 1:
				relationName = "爸爸";
				break;
			case 2:
				relationName = "妈妈";
				break;
			case 3:
				relationName = "爷爷";
				break;
			case 4:
				relationName = "奶奶";
				break;
			case 5:
				relationName = "外公";
				break;
			case 6:
				relationName = "外婆";
				break;
			default:
				relationName = "其他";
				break;
		}
		return relationName;
	}

	@OnClick({ R.id.item_contacts_name, R.id.btn_confirm, R.id.item_contacts_head})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.item_contacts_name:
				// onActivityResult recognises the relation picker's answer by request code 0. The
				// current relation is passed along with it.
				ActivityLauncher.openDeviceRelationSelect(this, 0, familyBean.getRelation());
				break;
			case R.id.item_contacts_head:
				// Reached only while the avatar row is enabled, that is, for relation 0, because a
				// disabled view receives no clicks.
				pickAvatar();
				break;
			case R.id.btn_confirm:
				if (validateName()) {
					// The trimmed text replaces the bean's name, e.g. "  abc " is saved as "abc".
					familyBean.setUserName(mEditContactsName.getText().toString().trim());
					// A photo is uploaded only for relation 0, and only when one was picked after
					// the last relation change.
					if (familyBean.getRelation() == 0 && !TextUtils.isEmpty(photoPath)) {
						presenter.uploadFamilyAvatar(familyBean, photoPath);
					} else {
						// without an uploaded photo the avatar holds the relation number
						familyBean.setAvatar(familyBean.getRelation() + "");
						presenter.saveFamily(familyBean);
					}
				}
				break;
		}
	}

	/**
	 * Returns false and shows a toast when the field is empty or only whitespace; the field itself
	 * is left unchanged.
	 */
	private boolean validateName() {
		boolean flag = true;
		if (TextUtils.isEmpty(mEditContactsName.getText().toString().trim())) {
			showToast("请输入联系人昵称");
			flag = false;
		}
		return flag;
	}

	/**
	 * Requests camera and storage read access together, and the single boolean is true only when
	 * both are granted. The picker then opens for one photo, with no camera tile and no preview.
	 * Its result is handled by the branch of onActivityResult for request codes other than 0.
	 */
	private void pickAvatar() {
		new RxPermissions(this).request(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE)
				.subscribe(new Action1<Boolean>() {

					@Override
					public void call(Boolean granted) {
						if (granted) {
							PhotoPicker.builder()
									.setPhotoCount(1)
									.setShowCamera(false)
									.setPreviewEnabled(false)
									.start(DeviceUpdateFamilyActivity.this);
						} else {
							AppToast
									.displayResource(R.string.toast_permission_camera_error);
						}
					}
				});
	}
}
