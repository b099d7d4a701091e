/*
 * Connects a DeviceContactsActivity to its layout. The constructor fills four view fields and
 * routes clicks on the header back area, the add button and the header right area to onBack,
 * addFamily and onAdd. unbind reverses this by nulling the fields and removing the three
 * listeners, and it may be called only once.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class DeviceContactsActivity_ViewBinding implements Unbinder {
  private DeviceContactsActivity target;

  /**
   * Held only so unbind can detach the back listener; viewAdd and viewHeaderRight serve the same
   * purpose for their views.
   */
  private View viewHeaderBack;

  private View viewAdd;

  private View viewHeaderRight;

  @UiThread
  public DeviceContactsActivity_ViewBinding(DeviceContactsActivity target) {
    // Searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceContactsActivity_ViewBinding(final DeviceContactsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view type differs.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // btn_add and layout_header_right lead to separate handlers, addFamily and onAdd.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'addFamily'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addFamily();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onAdd'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceContactsActivity target = this.target;
    // Guards against a second call, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;

    // Detaching the listeners drops their references to the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
