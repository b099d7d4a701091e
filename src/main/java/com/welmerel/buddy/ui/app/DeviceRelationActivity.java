/*
 * Form for picking the user's relation to a scanned device, naming the device and submitting it.
 * The relation comes back from a separate selection screen through onActivityResult. If the device
 * status from the launch intent reports isBindDevice, an extra section for the holder's name,
 * phone, height and weight is shown, and confirm calls updateDevice instead of bindDevice.
 * Presenter results arrive in onReceive: admins continue to the add-baby screen with the holder
 * data, and other users go to the main screen with the task cleared. HTTP 400 and 404 errors are
 * turned into a scan error toast.
 */
package com.welmerel.buddy.ui.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.DeviceRelationBean;
import com.welmerel.buddy.bean.DeviceStatusBean;
import com.welmerel.buddy.bean.UserResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.DeviceManagePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;

/**
 * 选择与设备的关系并绑定设备
 */
public class DeviceRelationActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.item_device_relation)
    MyItemView mItemDeviceRelation;
    @BindView(R.id.item_device_relation_header)
    MyItemView mItemDeviceRelationHeader;
    @BindView(R.id.item_device_nick)
    MyItemEditView mItemDeviceNick;
    @BindView(R.id.item_baby_name)
    MyItemEditView mItemBabyName;
    @BindView(R.id.layout_info)
    LinearLayout mLayoutInfo;
    @BindView(R.id.et_baby_phone)
    EditText mEtPhone;
    @BindView(R.id.et_baby_height)
    EditText mEtHeight;
    @BindView(R.id.et_baby_weight)
    EditText mEtWeight;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;

    /**
     * Null until the selection screen returns a relation; onConfirm refuses to submit while it is
     * null.
     */
    private DeviceRelationBean relationBean;
    private DeviceManagePresenter presenter;
    /**
     * Request code sent to the relation selection screen and matched in onActivityResult.
     */
    private int requestCode = 11;

    /**
     * Read from the "key_bean" extra. It is used without null checks in several methods, so the
     * launching screen must supply it.
     */
    private DeviceStatusBean statusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_relation);
        ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }


    /**
     * 读取设备状态并初始化输入项
     */
    private void setTranslucentStatus() {
        statusBean = getIntent().getParcelableExtra("key_bean");
        // Limits the baby name and device nickname to 10 characters each.
        mItemBabyName.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        mItemDeviceNick.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        // A device that reports isBindDevice shows the holder section and relabels confirm as
        // next. Otherwise the section is hidden and is never validated.
        if (statusBean.isBindDevice()) {
            mLayoutInfo.setVisibility(View.VISIBLE);
            mBtnConfirm.setText(R.string.label_next);
        } else {
            mLayoutInfo.setVisibility(View.GONE);
        }
        // With an inner SIM, the phone field is filled with the SIM number and locked, and
        // onConfirm then skips the phone format check.
        if (statusBean.isInnerSim()) {
            mEtPhone.setText(statusBean.getSim());
            mEtPhone.setEnabled(false);
        } else {
            mEtPhone.setEnabled(true);
        }

        mItemDeviceNick.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.item_device_relation)
    public void onViewClicked() {
        // Passes the current relation to the selection screen, or 1 before any relation has been
        // chosen.
        int relation = relationBean != null ? relationBean.getRelation() : 1;
        ActivityLauncher.openDeviceRelationSelect(this, requestCode, relation);
    }

    /**
     * 提交并绑定
     */
    @OnClick(R.id.btn_confirm)
    public void onConfirm() {
        // Checks run in the order relation, nickname, then the holder fields. Each one stops at
        // the first failure with a toast.
        if (relationBean == null) {
            showToastRes(R.string.toast_relation_select_first);
            return;
        }
        String nick = mItemDeviceNick.getContent();
        if (TextUtils.isEmpty(nick)) {
            showToastRes(R.string.toast_input_empty);
            return;
        }
        relationBean.setName(nick);
        // A plain bind needs only the bind code and the relation carrying the nickname. The holder
        // fields below are not checked.
        if (!statusBean.isBindDevice()) {
            presenter.bindDevice(statusBean.getBindCode(), relationBean);
            return;
        }
        String name = mItemBabyName.getContent();
        String phone = mEtPhone.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToastRes(R.string.toast_name_empty);
            mItemBabyName.getEditText().requestFocus();
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToastRes(R.string.toast_phonoe_error);
            mEtPhone.requestFocus();
            return;
        }
        // The phone format is checked only when the user typed the number. An invalid number is
        // cleared and the field refocused.
        if (!statusBean.isInnerSim() && !AppUtils.isPhoneNumber(phone)) {
            showToastRes(R.string.toast_phonoe_error);
            mEtPhone.setText("");
            mEtPhone.requestFocus();
            return;
        }
        String height = mEtHeight.getText().toString();
        String weight = mEtWeight.getText().toString();
        if (TextUtils.isEmpty(height)) {
            showToastRes(R.string.toast_height_empty);
            mEtHeight.requestFocus();
            return;
        }
        // Height must parse as a whole number. For example, "120" passes and "256" is rejected
        // because it is above 255.
        int h = Integer.parseInt(height);
        if (h > 255) {
            showToastRes(R.string.toast_height_max);
            mEtHeight.setText("");
            mEtHeight.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(weight)) {
            showToastRes(R.string.toast_weight_empty);
            mEtWeight.setText("");
            mEtWeight.requestFocus();
            return;
        }
        // Weight may have decimals and is limited to 255 inclusive. For example, 255.0 passes and
        // 255.5 is rejected.
        double w = Double.parseDouble(weight);
        if (w > 255) {
            showToastRes(R.string.toast_weight_max);
            return;
        }
        presenter.updateDevice(statusBean.getBindCode(), relationBean, name, phone, h, w);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The requestCode parameter hides the field, so this.requestCode is needed for the
        // comparison. A canceled result is ignored.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            // The extra key must match the one the selection screen writes, spelling included.
            relationBean = data.getParcelableExtra("key_relaton_bean");
            mItemDeviceRelation.setTextContent(relationBean.getName());
            mItemDeviceRelationHeader.setArrowsRes(relationBean.getRelationResSmall());
            // The nickname is prefilled with the relation name, and the user can still edit it.
            mItemDeviceNick.setContent(relationBean.getName());
        }
    }

    /**
     * 数据回调
     */
    @Override
    public void onReceive(Object data) {
        // Only a UserResult is handled here. super.onReceive is called afterwards for every kind
        // of data.
        if (data instanceof UserResult) {
            if (((UserResult) data).getData().isAdmin()) {
                //管理员：带上填写的持有人信息进入下一页
                UserResult.DataBean dataBean = ((UserResult) data).getData();
                DeviceHolderBean holderBean = new DeviceHolderBean();
                holderBean.setAdmin(dataBean.isAdmin());
                holderBean.setDeviceId(dataBean.getDeviceId());
                holderBean.setSim(mEtPhone.getText().toString());
                holderBean.setName(mItemBabyName.getContent());
                String height = mEtHeight.getText().toString();
                String weight = mEtWeight.getText().toString();
                // Reads the holder fields again when the result arrives and parses height and
                // weight the same way onConfirm did.
                int h = Integer.parseInt(height);
                double w = Double.parseDouble(weight);
                holderBean.setHeight(h);
                holderBean.setWeight(w);
                ActivityLauncher.openAddBaby(this, holderBean, true);
            } else {
                ActivityLauncher.openMainClearTask(this);
            }
            // Finishes after either navigation, so this form does not stay in the back stack.
            finish();
        }
        super.onReceive(data);
    }

    @Override
    public void handleError(Throwable error) {
        if (error.getMessage() != null) {
            // Lowercasing and removing spaces makes, for example, "HTTP 404 Not Found" become
            // "http404notfound", which matches "http404".
            String mMessage = error.getMessage().toLowerCase().replace(" ", "");
            if (mMessage.contains("http400") || mMessage.contains("http404")) {
                // The base handler is skipped for these errors, so the loading indicator is hidden
                // here.
                hideLoading();
                showToastRes(R.string.toast_scan_qrcode_error);
                return;
            }
        }
        super.handleError(error);
    }

    private void initPresenter() {
        // The presenter comes from the component's getDeviceInfo, which is built with this
        // activity as the module.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getDeviceInfo();
    }
}
