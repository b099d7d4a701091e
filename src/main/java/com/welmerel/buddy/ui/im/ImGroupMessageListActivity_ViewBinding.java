/*
 * Binds the group message list screen. It finds four views under a root view, stores them in the
 * activity's fields, and points both header buttons at the single onViewClick(View) handler, which
 * branches on the view id. unbind clears the fields and detaches the listeners, and it may run
 * only once per binding.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ImGroupMessageListActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind. A second unbind sees the null and throws.
   */
  private ImGroupMessageListActivity target;

  private View viewLayoutHeaderRight;

  private View viewLayoutHeaderBack;

  @UiThread
  public ImGroupMessageListActivity_ViewBinding(ImGroupMessageListActivity target) {
    // Searches from the window's decor view, so the ids may sit anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImGroupMessageListActivity_ViewBinding(final ImGroupMessageListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    // layout_header_right and layout_header_back have no field in the activity, so only this
    // binding keeps them, for unbind.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClick'");
    viewLayoutHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClick'");
    viewLayoutHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImGroupMessageListActivity target = this.target;
    // The first unbind leaves target null, so any later call stops here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;
    target.mHeaderView = null;

    // Detaching the listeners stops the header views from holding the activity through the
    // captured target.
    viewLayoutHeaderRight.setOnClickListener(null);
    viewLayoutHeaderRight = null;
    viewLayoutHeaderBack.setOnClickListener(null);
    viewLayoutHeaderBack = null;
  }
}
