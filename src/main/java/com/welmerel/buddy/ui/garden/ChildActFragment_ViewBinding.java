/*
 * Connects ChildActFragment's four view fields and its search click handler to the fragment's
 * inflated layout, and undoes this in unbind. The fragment keeps the returned Unbinder and calls
 * unbind from onDestroyView, after which those fields are null.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ChildActFragment_ViewBinding implements Unbinder {
  private ChildActFragment target;

  private View viewSearch;

  /**
   * Takes the layout root explicitly, which here is the view the fragment inflated in
   * onCreateView.
   */
  @UiThread
  public ChildActFragment_ViewBinding(final ChildActFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'mParentLayout'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    // Throws if layout_search is missing, and the quoted text names the handler in that error.
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'startSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChildActFragment target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mParentLayout = null;
    target.mProgressLayout = null;

    // Removing the listener drops the search view's reference to the fragment, which the listener
    // holds through the captured target.
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
