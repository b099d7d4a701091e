/*
 * Wires UpdateAddressActivity to its layout: the constructor finds each view by id, stores it in
 * the activity's fields and attaches debounced listeners that send clicks on the area item, the
 * back header and the right header to onViewClicked, onBack and onSave. The three clickable views
 * are also kept here so unbind can remove their listeners and clear every field the constructor
 * set. unbind can succeed only once, because it clears target and a second call throws.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;

public class UpdateAddressActivity_ViewBinding implements Unbinder {
  private UpdateAddressActivity target;

  private View viewDeliveryArea;
  private View viewBack;
  private View viewSave;

  @UiThread
  public UpdateAddressActivity_ViewBinding(UpdateAddressActivity target) {
    // This form searches the activity's whole window decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAddressActivity_ViewBinding(final UpdateAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mItemDeliveryName = Utils.findRequiredViewAsType(source, R.id.item_delivery_name, "field 'mItemDeliveryName'", MyItemEditView.class);
    target.mItemDeliveryPhone = Utils.findRequiredViewAsType(source, R.id.item_delivery_phone, "field 'mItemDeliveryPhone'", MyItemEditView.class);
    // The area item is looked up once and used both for the field and for the click listener, so
    // its description names both.
    view = Utils.findRequiredView(source, R.id.item_delivery_area, "field 'mItemDeliveryArea' and method 'onViewClicked'");
    target.mItemDeliveryArea = Utils.castView(view, R.id.item_delivery_area, "field 'mItemDeliveryArea'", MyItemView.class);
    viewDeliveryArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mEditDescName = Utils.findRequiredViewAsType(source, R.id.edit_desc_name, "field 'mEditDescName'", EditText.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    // The header back and save views get only listeners; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onSave'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAddressActivity target = this.target;
    // A cleared target means unbind already ran, so a repeated call fails here instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemDeliveryName = null;
    target.mItemDeliveryPhone = null;
    target.mItemDeliveryArea = null;
    target.mEditDescName = null;
    target.mHeaderView = null;

    // Removing the listeners drops the views' references to the activity through the click
    // handlers.
    viewDeliveryArea.setOnClickListener(null);
    viewDeliveryArea = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
