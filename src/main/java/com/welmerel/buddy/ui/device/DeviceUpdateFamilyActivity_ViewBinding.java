/*
 * Connects DeviceUpdateFamilyActivity to its layout. It looks up each annotated view by id in the
 * decor view or in a given root, casts it and stores it in the activity's field. The four
 * clickable views get listeners that forward taps to onViewClicked or onBack, and they are also
 * kept here so that unbind can detach those listeners. unbind clears every field and listener
 * once; a second call throws.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

public class DeviceUpdateFamilyActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a repeated call is detected.
   */
  private DeviceUpdateFamilyActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewItemContactsName;

  private View viewItemContactsHead;

  private View viewBtnConfirm;

  private View viewHeaderBack;

  @UiThread
  public DeviceUpdateFamilyActivity_ViewBinding(DeviceUpdateFamilyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set, as
    // onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceUpdateFamilyActivity_ViewBinding(final DeviceUpdateFamilyActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception whose message contains the quoted description
    // when the id is missing or the view has another type.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.item_contacts_name, "field 'mItemContactsName' and method 'onViewClicked'");
    target.mItemContactsName = Utils.castView(view, R.id.item_contacts_name, "field 'mItemContactsName'", MyItemView.class);
    viewItemContactsName = view;
    // The debouncing listener lets one click through and drops further clicks until its reset runs
    // on the main thread, so a double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextViewMyItemArrows = Utils.findRequiredViewAsType(source, R.id.textView_my_item_arrows, "field 'mTextViewMyItemArrows'", ImageView.class);
    target.mTextViewMyItemHead = Utils.findRequiredViewAsType(source, R.id.textView_my_item_head, "field 'mTextViewMyItemHead'", ImageView.class);
    // The listener is attached even when the activity later disables this row; while disabled, the
    // row simply receives no clicks.
    view = Utils.findRequiredView(source, R.id.item_contacts_head, "field 'mItemContactsHead' and method 'onViewClicked'");
    target.mItemContactsHead = Utils.castView(view, R.id.item_contacts_head, "field 'mItemContactsHead'", RelativeLayout.class);
    viewItemContactsHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTextViewMyItemTitle = Utils.findRequiredViewAsType(source, R.id.textView_my_item_title, "field 'mTextViewMyItemTitle'", TextView.class);
    target.mEditContactsName = Utils.findRequiredViewAsType(source, R.id.edit_contacts_name, "field 'mEditContactsName'", EditText.class);
    target.mEditContactsPhone = Utils.findRequiredViewAsType(source, R.id.edit_contacts_phone, "field 'mEditContactsPhone'", EditText.class);
    target.mRelContactsPhone = Utils.findRequiredViewAsType(source, R.id.rel_contacts_phone, "field 'mRelContactsPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back area has a click handler but no field, so only its view reference is kept.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceUpdateFamilyActivity target = this.target;
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the views.
    target.mHeaderView = null;
    target.mItemContactsName = null;
    target.mTextViewMyItemArrows = null;
    target.mTextViewMyItemHead = null;
    target.mItemContactsHead = null;
    target.mTextViewMyItemTitle = null;
    target.mEditContactsName = null;
    target.mEditContactsPhone = null;
    target.mRelContactsPhone = null;
    target.mBtnConfirm = null;

    // Each anonymous listener holds the activity, so the listeners are removed before the view
    // references are dropped.
    viewItemContactsName.setOnClickListener(null);
    viewItemContactsName = null;
    viewItemContactsHead.setOnClickListener(null);
    viewItemContactsHead = null;
    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
