/*
 * Connects a BabyTipsPopupWindow to views under a root view supplied by the caller. The
 * constructor fills the recycler field and sends clicks from two views to the popup's methods, and
 * unbind undoes all of this. Each lookup throws if the id is missing under the root, so the layout
 * must contain all three views. unbind works once, and a second call throws.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class BabyTipsPopupWindow_ViewBinding implements Unbinder {
  private BabyTipsPopupWindow target;

  private View viewAddWatch;

  private View viewBuyWatch;

  @UiThread
  public BabyTipsPopupWindow_ViewBinding(final BabyTipsPopupWindow target, View source) {
    this.target = target;

    View view;
    // The quoted string only labels the error raised when the view is missing or has another type.
    target.mRecyclerRecent = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerRecent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lin_add_watch, "method 'onViewClicked'");
    viewAddWatch = view;
    // ButterKnife's debouncing listener ignores clicks on any debounced view until a runnable it
    // posts after the first click has run, so a quick double tap reaches the popup only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy_watch, "method 'buyWatch'");
    viewBuyWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyWatch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BabyTipsPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerRecent = null;

    viewAddWatch.setOnClickListener(null);
    viewAddWatch = null;
    viewBuyWatch.setOnClickListener(null);
    viewBuyWatch = null;
  }
}
