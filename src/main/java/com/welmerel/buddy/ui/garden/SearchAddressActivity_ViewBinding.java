/*
 * Connects SearchAddressActivity to its views. The constructor finds each required view by id,
 * assigns the four fields, and sends clicks on the cancel text and the close icon to onViewClicked
 * through debouncing listeners. unbind clears those fields and listeners exactly once and throws
 * IllegalStateException if it is called again.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class SearchAddressActivity_ViewBinding implements Unbinder {
  private SearchAddressActivity target;

  private View tvCancelView;
  private View imgCloseView;

  @UiThread
  public SearchAddressActivity_ViewBinding(SearchAddressActivity target) {
    // The activity form searches for ids starting from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAddressActivity_ViewBinding(final SearchAddressActivity target, View source) {
    this.target = target;

    View view;
    // The cancel and close views are looked up once and used both as the field value and as the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    // castView checks the found view's type and fails with the field name in the message if the
    // type does not match.
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mEditSearchAddress = Utils.findRequiredViewAsType(source, R.id.edit_search_address, "field 'mEditSearchAddress'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAddressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mImgClose = null;
    target.mEditSearchAddress = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to the activity that the click handlers
    // hold.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}
