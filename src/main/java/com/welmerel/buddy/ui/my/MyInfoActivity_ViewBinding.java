/*
 * Connects MyInfoActivity's annotated view fields and click handlers to the views in a layout
 * hierarchy, and undoes that on unbind. Each id is looked up from a root view, failing with the
 * given description if a required view is missing or of the wrong type. Clicks go through
 * debounced listeners that forward to onHeader, onAddress, onBabySex, onBrithday, onBack and
 * onViewClicked. Views that get listeners are also kept in private fields so unbind can detach
 * them.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as its already-unbound marker.
   */
  private MyInfoActivity target;

  /**
   * Clickable views are retained only so unbind can clear their listeners.
   */
  private View viewLayoutHeader;

  private View viewItemAddress;

  private View viewItemSex;

  private View viewItemBrithday;

  private View viewHeaderBack;

  private View viewHeaderRight;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the whole decor view as the search root, so every id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mDraweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
    // This view is both a field and a click target, so it is fetched untyped, then cast, and the
    // same View receives the listener.
    view = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader' and method 'onHeader'");
    target.mLayoutHeader = Utils.castView(view, R.id.layout_header, "field 'mLayoutHeader'", RelativeLayout.class);
    viewLayoutHeader = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a rapid double tap calls onHeader once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeader();
      }
    });
    target.mItemBabyName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mItemBabyName'", MyItemEditView.class);
    view = Utils.findRequiredView(source, R.id.item_address, "field 'mItemBabyAddress' and method 'onAddress'");
    target.mItemBabyAddress = Utils.castView(view, R.id.item_address, "field 'mItemBabyAddress'", MyItemView.class);
    viewItemAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_sex, "field 'mItemBabySex' and method 'onBabySex'");
    target.mItemBabySex = Utils.castView(view, R.id.item_sex, "field 'mItemBabySex'", MyItemView.class);
    viewItemSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBabySex();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_brithday, "field 'mItemBabyBrithday' and method 'onBrithday'");
    target.mItemBabyBrithday = Utils.castView(view, R.id.item_brithday, "field 'mItemBabyBrithday'", MyItemView.class);
    viewItemBrithday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBrithday();
      }
    });
    target.mEtIndustry = Utils.findRequiredViewAsType(source, R.id.et_industry, "field 'mEtIndustry'", EditText.class);
    // The back and save views are looked up only for their listeners; the activity has no field
    // for them.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClicked'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners drops the references between the views and the activity.
    target.mHeaderView = null;
    target.mDraweeView = null;
    target.mLayoutHeader = null;
    target.mItemBabyName = null;
    target.mItemBabyAddress = null;
    target.mItemBabySex = null;
    target.mItemBabyBrithday = null;
    target.mEtIndustry = null;

    viewLayoutHeader.setOnClickListener(null);
    viewLayoutHeader = null;
    viewItemAddress.setOnClickListener(null);
    viewItemAddress = null;
    viewItemSex.setOnClickListener(null);
    viewItemSex = null;
    viewItemBrithday.setOnClickListener(null);
    viewItemBrithday = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
