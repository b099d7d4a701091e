/*
 * Connects SchoolFragment to its inflated layout. The constructor looks up each required view by
 * id, stores it in the fragment's fields, and wires the two location buttons to onViewClicked
 * through debouncing click listeners. unbind reverses this once, clearing the fields and listeners
 * so that later code in the fragment sees null views; a second call throws IllegalStateException.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class SchoolFragment_ViewBinding implements Unbinder {
  private SchoolFragment target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View tvChangeLocalView;
  private View tvRepeatLocalView;

  @UiThread
  public SchoolFragment_ViewBinding(final SchoolFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the layout lacks the id or the
    // view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mRelLocal = Utils.findRequiredViewAsType(source, R.id.rel_local, "field 'mRelLocal'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_change_local, "method 'onViewClicked'");
    tvChangeLocalView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_repeat_local, "method 'onViewClicked'");
    tvRepeatLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of running
    // twice.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;
    target.mTvAddress = null;
    target.mRelLocal = null;

    tvChangeLocalView.setOnClickListener(null);
    tvChangeLocalView = null;
    tvRepeatLocalView.setOnClickListener(null);
    tvRepeatLocalView = null;
  }
}
