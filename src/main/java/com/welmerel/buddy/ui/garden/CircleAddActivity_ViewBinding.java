/*
 * Links CircleAddActivity's annotated view fields and click handlers to its layout. The
 * constructor looks up each required view, assigns the fields and installs debounced listeners
 * that call onLocation, onBack and onConfirm. unbind clears those fields and listeners. It can run
 * only once: a second call finds activity null and throws IllegalStateException.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

public class CircleAddActivity_ViewBinding implements Unbinder {
  private CircleAddActivity activity;

  private View locationView;
  private View backView;
  private View confirmView;

  @UiThread public CircleAddActivity_ViewBinding(CircleAddActivity activity) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread public CircleAddActivity_ViewBinding(final CircleAddActivity activity, View source) {
    this.activity = activity;

    activity.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    activity.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // One lookup serves both the mItemLocation field and the onLocation click; the description
    // string names both in any lookup error.
    view = Utils.findRequiredView(source, R.id.item_circle_location, "field 'mItemLocation' and method 'onLocation'");
    activity.mItemLocation = Utils.castView(view, R.id.item_circle_location, "field 'mItemLocation'", MyItemView.class);
    // The clickable views are kept only so unbind can remove their listeners.
    locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onConfirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        activity.onConfirm();
      }
    });
  }

  @CallSuper @Override public void unbind() {
    CircleAddActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the check above instead of touching
    // already-nulled fields.
    this.activity = null;

    activity.mHeaderView = null;
    activity.mEtContent = null;
    activity.mRecyclerView = null;
    activity.mItemLocation = null;

    // Removing the listeners drops the anonymous classes that reference the activity.
    locationView.setOnClickListener(null);
    locationView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
