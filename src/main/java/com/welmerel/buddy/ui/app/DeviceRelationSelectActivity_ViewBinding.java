/*
 * Connects a DeviceRelationSelectActivity to its views. It looks up the RecyclerView into the
 * activity's mRecyclerView field and sends taps on the header back and header right views to
 * onBack and onSave. The one-argument constructor searches the window's decor view. unbind undoes
 * every field assignment and listener, so the activity no longer holds views through this object.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class DeviceRelationSelectActivity_ViewBinding implements Unbinder {
  private DeviceRelationSelectActivity target;

  private View viewHeaderBack;

  private View viewHeaderRight;

  @UiThread
  public DeviceRelationSelectActivity_ViewBinding(DeviceRelationSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceRelationSelectActivity_ViewBinding(final DeviceRelationSelectActivity target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws if the id is absent or the view is not a RecyclerView,
    // and its message names the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a quick
    // double tap does not call onBack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onSave'");
    viewHeaderRight = view;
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
    DeviceRelationSelectActivity target = this.target;
    // A second unbind call fails here instead of reaching view references that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
