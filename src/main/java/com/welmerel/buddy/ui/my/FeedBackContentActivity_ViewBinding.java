/*
 * Binds FeedBackContentActivity to its layout. Five views are looked up and stored in the
 * activity's fields, and the confirm button doubles as a click target for onViewClicked(). The
 * header back view is bound only for its click, which calls onBack(). Both listened-to views are
 * kept here so that unbind() can remove their listeners. unbind() may run only once, because the
 * nulled target makes a second call throw.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class FeedBackContentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null value means the bindings are already gone.
   */
  private FeedBackContentActivity target;

  private View confirmView;

  private View headerBackView;

  @UiThread
  public FeedBackContentActivity_ViewBinding(FeedBackContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackContentActivity_ViewBinding(final FeedBackContentActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'mEtFeedback'", EditText.class);
    target.mTvFeedbackInputLength = Utils.findRequiredViewAsType(source, R.id.tv_feedback_input_length, "field 'mTvFeedbackInputLength'", TextView.class);
    // The confirm button is looked up once and used twice: it is cast into mBtnConfirm, so the
    // activity can toggle its enabled state, and it is given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    // Fails with this description if the view with this id is not a Button.
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // Looked up after the confirm button, although the order of the lookups does not matter. Each
    // one throws independently if its id is missing.
    target.mTvContentType = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'mTvContentType'", TextView.class);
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
    // Nulls target before clearing the fields and listeners, so a second unbind() throws instead
    // of reaching views that were already cleared.
    FeedBackContentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtFeedback = null;
    target.mTvFeedbackInputLength = null;
    target.mBtnConfirm = null;
    target.mTvContentType = null;

    confirmView.setOnClickListener(null);
    confirmView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
