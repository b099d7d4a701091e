/*
 * Edits or adds a delivery address. initData reads an address tag and an optional AddressBean from
 * the intent, fills the fields when a bean is given and otherwise starts from an empty one. The
 * area picker writes province, city and area codes and names straight into that bean, while onSave
 * copies name, phone and detail text into it after validation and sends it to the presenter as a
 * save or an update according to the tag. A NetworkResult in onReceive is taken as success and
 * returns the bean to the caller.
 */
package com.welmerel.buddy.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.AddressBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.my.presenter.AddressPresenter;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.area.AddressPickerListener;
import com.welmerel.buddy.view.area.AreaItem;
import com.welmerel.buddy.view.area.AreaNameResolver;
import com.welmerel.buddy.view.area.AreaPickerDialog;

public class UpdateAddressActivity extends BaseActivity {

    @BindView(R.id.item_delivery_name)
    MyItemEditView mItemDeliveryName;
    @BindView(R.id.item_delivery_phone)
    MyItemEditView mItemDeliveryPhone;
    @BindView(R.id.item_delivery_area)
    MyItemView mItemDeliveryArea;
    @BindView(R.id.edit_desc_name)
    EditText mEditDescName;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;


    private AreaPickerDialog areaDialog;

    private AddressPresenter presenter;

    // 2 表示新增地址，否则为修改地址
    private int addressTag;
    /**
     * One bean is changed by both the area picker and onSave; it is the object returned to the
     * caller on success.
     */
    private AddressBean address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_address);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initData();
    }

    private void setTranslucentStatus() {
        // The presenter comes from a component built for this activity; getMyMenu supplies the
        // AddressPresenter.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getMyMenu();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing tag defaults to 2, the add case. The tag alone picks save or update in onSave;
        // whether an address was passed only decides prefill and title.
        addressTag = intent.getIntExtra("key_address_tag", 2);
        address = intent.getParcelableExtra("key_delivery_address");
        if (address == null) {
            address = new AddressBean();
            mHeaderView.setTitle("添加地址");
        } else {
            mItemDeliveryPhone.setContent(address.getMobilePhone());
            mItemDeliveryName.setContent(address.getContactName());
            AreaNameResolver resolver = AreaNameResolver.getInstance(this);
            // The area label is rebuilt from the stored region, city and area codes rather than
            // from the stored names.
            String areaText = resolver.resolveName(address.getRegionCode(), address.getCityCode(), address.getAreaCode());
            mItemDeliveryArea.setTextContent(areaText);
            mEditDescName.setText(address.getAddress());
            mHeaderView.setTitle("修改地址");
        }
        // Phone keypad input, with typing capped at 11 characters by the length filter.
        mItemDeliveryPhone.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        mItemDeliveryPhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }


    @OnClick(R.id.layout_header_right)
    public void onSave() {
        // On invalid input a toast has already been shown, and the bean is left unchanged.
        if (!validateInput()) {
            return;
        }
        String deliveryName = mItemDeliveryName.getContent();
        String deliveryPhone = mItemDeliveryPhone.getContent();
        String deliveryDetailName = mEditDescName.getText().toString();
        address.setContactName(deliveryName);
        address.setMobilePhone(deliveryPhone);
        address.setAddress(deliveryDetailName);
        // Tag 2 calls saveAddress; any other value calls updateAddress.
        if (addressTag == 2) {
            presenter.saveAddress(address);
        } else {
            presenter.updateAddress(address);
        }
    }

    private boolean validateInput() {
        // Checks run in order and stop at the first failure, so one toast shows; an empty phone
        // gives the enter-phone toast, and the format check runs only after all four fields are
        // filled.
        if (TextUtils.isEmpty(mItemDeliveryName.getContent())) {
            showToast("请输入收件人名称");
            return false;
        } else if (TextUtils.isEmpty(mItemDeliveryPhone.getContent())) {
            showToast("请输入联系电话");
            return false;
        } else if (TextUtils.isEmpty(mItemDeliveryArea.getTextContent())) {
            showToast("请选择所在地区");
            return false;
        } else if (TextUtils.isEmpty(mEditDescName.getText().toString())) {
            showToast("请填写详细地址");
            return false;
        } else if (!isValidPhone(mItemDeliveryPhone.getContent())) {
            showToast(getResources().getString(R.string.toast_phone_format));
            return false;
        } else {

            return true;
        }
    }

    private boolean isValidPhone(CharSequence phone) {
        return AppUtils.isPhoneNumber(phone.toString());
    }

    @Override
    public void onReceive(Object object) {
        // Any NetworkResult counts as success; the result intent returns the changed bean under
        // the same key initData read it from.
        if (object instanceof NetworkResult) {
            showToast("保存成功");
            Intent intent = new Intent();
            intent.putExtra("key_delivery_address", address);
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onReceive(object);
    }

    @OnClick(R.id.item_delivery_area)
    public void onViewClicked() {
        // The dialog and its listener are created on the first tap and reused afterwards, so picks
        // keep writing into the current address bean.
        if (areaDialog == null) {
            areaDialog = new AreaPickerDialog(UpdateAddressActivity.this);
            areaDialog.setPickerListener(new AddressPickerListener() {
                @Override
                public void onAreaPicked(AreaItem province, AreaItem city, AreaItem area) {
                    StringBuffer buff = new StringBuffer();
                    buff.append(province.getName());
                    address.setRegionCode(province.getCode());
                    address.setRegionName(province.getName());
                    // City and area may be null. When they are, the bean's city and area values
                    // are cleared. Names are joined with no separator, so "A", "B" and "C"
                    // show as "ABC".
                    if (city != null) {
                        buff.append(city.getName());
                        address.setCityCode(city.getCode());
                        address.setCityName(city.getName());
                    } else {
                        address.setCityCode(null);
                        address.setCityName(null);
                    }

                    if (area != null) {
                        buff.append(area.getName());
                        address.setAreaCode(area.getCode());
                        address.setAreaName(area.getName());
                    } else {
                        address.setAreaCode(null);
                        address.setAreaName(null);
                    }
                    mItemDeliveryArea.setTextContent(buff.toString());
                    // The dialog closes only after the bean and the label have both been updated.
                    areaDialog.dismiss();
                }
            });
        }
        areaDialog.show();
    }
}
