/*
 * Connects a SearchOriginActivity to its layout with ButterKnife. The constructor looks up the
 * header, refresh layout, recycler and progress views by id, stores them in the activity's fields,
 * and wires the back text view to onBack. unbind reverses both steps and may be called only once.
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

public class SearchOriginActivity_ViewBinding implements Unbinder {
  private SearchOriginActivity target;

  private View backView;

  @UiThread
  public SearchOriginActivity_ViewBinding(SearchOriginActivity target) {
    // With no source view given, the lookup starts from the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchOriginActivity_ViewBinding(final SearchOriginActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    // The clicked view is kept so unbind can remove its listener. The debouncing listener drops
    // repeated taps that come in quick succession.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    backView = view;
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
    SearchOriginActivity target = this.target;
    // A second call throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
