/*
 * Attaches ImChatHistroySearchActivity to its layout by storing the list, search field, clear icon
 * and progress layout in the activity's fields. Three views get debouncing click listeners that
 * call close, onfinish and onConfirm. The clear icon serves as both a field and a click target, so
 * it is looked up once and cast. unbind sets the four fields to null, removes all three listeners,
 * and throws if it runs twice.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ImChatHistroySearchActivity_ViewBinding implements Unbinder {
  private ImChatHistroySearchActivity target;

  /**
   * Each view with a listener is kept so that unbind can detach it. The cancel text and search
   * icon are kept only for that purpose, since the activity has no field for them.
   */
  private View viewClose;

  private View viewCancel;

  private View viewSearch;

  @UiThread
  public ImChatHistroySearchActivity_ViewBinding(ImChatHistroySearchActivity target) {
    // Searches from the window's decor view, so the activity must have set its content view first,
    // as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImChatHistroySearchActivity_ViewBinding(final ImChatHistroySearchActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // The description names both uses, so a missing clear icon reports the field and the close
    // method together.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'close'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    // Bound only for its click. Tapping the cancel text goes through onfinish to onBackPressed,
    // which also clears the shared message cache.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onfinish'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onfinish();
      }
    });
    // The search icon calls the same onConfirm that the keyboard search action reaches.
    view = Utils.findRequiredView(source, R.id.img_search, "method 'onConfirm'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImChatHistroySearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtSearch = null;
    target.mIvClose = null;
    target.mProgressLayout = null;

    // The listeners capture target, so removing them drops the views' references to the activity.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
