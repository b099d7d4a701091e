/*
 * Binds FeedBackActivity to its layout. Three views are looked up and cast into the activity's
 * fields. The confirm button and the header back view get debouncing click listeners that call
 * onViewClicked() and onBack(). Those two views are kept here so that unbind() can remove their
 * listeners. unbind() nulls target first and throws if it is called a second time.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), and that null value marks the bindings as already cleared.
   */
  private FeedBackActivity target;

  private View confirmView;

  private View headerBackView;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    // Uses the activity's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong class, naming the field in
    // the error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    target.mTvFeedbackInputLength = Utils.findRequiredViewAsType(source, R.id.tv_feedback_input_length, "field 'mTvFeedbackInputLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The confirm handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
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
    // Clears target before touching any views, so a repeated call throws instead of dereferencing
    // views that were already cleared.
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtFeedback = null;
    target.mTvFeedbackInputLength = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
