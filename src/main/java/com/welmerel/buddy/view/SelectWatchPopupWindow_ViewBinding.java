/*
 * Binds the RecyclerView field of a SelectWatchPopupWindow and routes close clicks to its
 * onViewClicked. unbind clears both and throws if called twice.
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

public class SelectWatchPopupWindow_ViewBinding implements Unbinder {
  private SelectWatchPopupWindow target;

  private View viewClose;

  @UiThread
  public SelectWatchPopupWindow_ViewBinding(final SelectWatchPopupWindow target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing or the view is not a RecyclerView.
    target.mRecyclerRecent = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerRecent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectWatchPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field and the click listener are dropped; the popup window itself is untouched.
    target.mRecyclerRecent = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
