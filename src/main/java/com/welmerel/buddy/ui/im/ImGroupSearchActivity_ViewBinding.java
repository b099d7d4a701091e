/*
 * Binds the group search screen. It stores five looked-up views in the activity's fields and wires
 * tv_cancel to onViewClicked(), then undoes both in unbind, which may run only once.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ImGroupSearchActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and that null value marks the bindings as released.
   */
  private ImGroupSearchActivity target;

  private View viewTvCancel;

  @UiThread
  public ImGroupSearchActivity_ViewBinding(ImGroupSearchActivity target) {
    // Delegates with the window decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImGroupSearchActivity_ViewBinding(final ImGroupSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mEditSearchAddress = Utils.findRequiredViewAsType(source, R.id.edit_search_address, "field 'mEditSearchAddress'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    target.mRelRecommend = Utils.findRequiredViewAsType(source, R.id.rel_recommend, "field 'mRelRecommend'", RelativeLayout.class);
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    // tv_cancel gets no field. The view is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onViewClicked takes no arguments, so the clicked view is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImGroupSearchActivity target = this.target;
    // Calling unbind again after a first call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditSearchAddress = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;
    target.mRelRecommend = null;
    target.layoutHeader = null;

    // Removing the listener releases the activity captured by the anonymous click handler.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
