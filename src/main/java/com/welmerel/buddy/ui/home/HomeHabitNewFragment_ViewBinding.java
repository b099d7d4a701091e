/*
 * Binds the habit list fragment's recycler, refresh and progress views under the given root into
 * its fields. unbind, called from onDestroyView, nulls them again and throws if called a second
 * time.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class HomeHabitNewFragment_ViewBinding implements Unbinder {
  private HomeHabitNewFragment target;

  @UiThread
  public HomeHabitNewFragment_ViewBinding(HomeHabitNewFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing or the view is of
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_habit, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
    target.mLayoutProgress = Utils.findRequiredViewAsType(source, R.id.layout_progress, "field 'mLayoutProgress'", ProgressLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeHabitNewFragment target = this.target;
    // target is nulled before the fields are cleared, so any repeat call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLayoutProgress = null;
  }
}
