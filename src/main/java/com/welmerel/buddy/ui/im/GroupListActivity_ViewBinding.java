/*
 * Wires a GroupListActivity's list and count label into its fields, sends clicks on the header
 * back layout to its onBack, and undoes both on unbind. The one-argument constructor searches the
 * activity's whole decor view. unbind must follow binding and may run only once.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class GroupListActivity_ViewBinding implements Unbinder {
  private GroupListActivity target;
  private View backView;

  @UiThread
  public GroupListActivity_ViewBinding(GroupListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupListActivity_ViewBinding(final GroupListActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvGourpCount = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvGourpCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    // Kept only so unbind can detach the listener, since the back layout has no field on the
    // activity.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupListActivity target = this.target;
    // A null target marks a binder that was already unbound, so a second unbind throws instead of
    // touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvGourpCount = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
