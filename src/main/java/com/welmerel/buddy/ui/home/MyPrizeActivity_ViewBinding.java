/*
 * Binds MyPrizeActivity's header, list and progress views into its fields and routes clicks on the
 * header's back area to onBack, which finishes the activity. unbind clears those fields and
 * removes the click listener, and throws if called twice.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class MyPrizeActivity_ViewBinding implements Unbinder {
  private MyPrizeActivity target;

  private View backButton;

  @UiThread
  public MyPrizeActivity_ViewBinding(MyPrizeActivity target) {
    // With no explicit root, views are looked up in the activity window's decor view, which holds
    // the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyPrizeActivity_ViewBinding(final MyPrizeActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    // Kept only so unbind can remove the listener, since no field on the activity holds this view.
    backButton = view;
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
    MyPrizeActivity target = this.target;
    // target is nulled right after this check, so any repeat call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
