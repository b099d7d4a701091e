/*
 * Connects a GardenRecomendListActivity to its views. The header, grid, refresh layout and
 * progress layout are found by id and stored in the activity's fields, and the header's back area
 * calls onBack through a debouncing listener. unbind nulls those fields and the click listener,
 * and throws IllegalStateException if the bindings were already cleared.
 */
package com.welmerel.buddy.ui.garden;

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

public class GardenRecomendListActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value marks the bindings as already cleared.
   */
  private GardenRecomendListActivity target;

  private View viewHeaderBack;

  @UiThread
  public GardenRecomendListActivity_ViewBinding(GardenRecomendListActivity target) {
    // Binds against the window's decor view, so the activity must set its layout before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GardenRecomendListActivity_ViewBinding(final GardenRecomendListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in the message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    // Further clicks are ignored until the listener re-enables itself, so a quick double tap calls
    // onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GardenRecomendListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mProgressLayout = null;

    // Removing the listener drops the click path from the back area into the released activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
