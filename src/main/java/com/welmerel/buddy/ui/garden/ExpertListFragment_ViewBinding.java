/*
 * Binds the three views that ExpertListFragment declares with @BindView, assigning each typed
 * lookup from the inflated layout to its field. unbind sets them back to null so the fragment
 * drops its view references.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ExpertListFragment_ViewBinding implements Unbinder {
  private ExpertListFragment target;

  @UiThread
  public ExpertListFragment_ViewBinding(ExpertListFragment target, View source) {
    this.target = target;

    // The list is bound from the id list rather than recyclerView. Every lookup is required and
    // fails if its id is absent.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertListFragment target = this.target;
    // Unbinding twice throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;
  }
}
