/*
 * Binds UserHabitCustomFragment's recycler, refresh and progress views from its inflated layout
 * with ButterKnife, and wires the add button to onAdd. unbind, called from the fragment's
 * onDestroyView, clears those fields and removes the listener.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class UserHabitCustomFragment_ViewBinding implements Unbinder {
  private UserHabitCustomFragment target;

  /**
   * Only the add button has a listener, so it is the only view kept for unbind.
   */
  private View viewAdd;

  @UiThread
  public UserHabitCustomFragment_ViewBinding(final UserHabitCustomFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_habit, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onAdd'");
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdd();
      }
    });
  }

  /**
   * Nulling target first is what makes a second call throw instead of clearing fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserHabitCustomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;
  }
}
