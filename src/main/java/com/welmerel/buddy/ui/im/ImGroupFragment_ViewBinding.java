/*
 * Binds ImGroupFragment's search box, list and progress layout by id on construction, and nulls
 * them in unbind; a second unbind throws IllegalStateException. The fragment's group callbacks
 * test mLayout for null to detect a destroyed view, so clearing it here is what stops late
 * replies.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ImGroupFragment_ViewBinding implements Unbinder {
  private ImGroupFragment target;

  @UiThread
  public ImGroupFragment_ViewBinding(ImGroupFragment target, View source) {
    this.target = target;

    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mLayout'", ProgressLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy and null check make a repeated unbind fail fast.
    ImGroupFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mEtSearch = null;
    target.mRecyclerView = null;
    target.mLayout = null;
  }
}
