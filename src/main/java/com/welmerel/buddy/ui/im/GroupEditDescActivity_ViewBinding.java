/*
 * Binds GroupEditDescActivity's description field and remaining-count text, and routes taps on
 * both header views to onViewClick through debounced listeners. The header views are kept so
 * unbind can clear their listeners; a second unbind throws.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class GroupEditDescActivity_ViewBinding implements Unbinder {
  private GroupEditDescActivity target;

  private View viewHeaderRight;

  private View viewHeaderBack;

  @UiThread
  public GroupEditDescActivity_ViewBinding(GroupEditDescActivity target) {
    // Searches from the decor view, so setContentView must have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditDescActivity_ViewBinding(final GroupEditDescActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type.
    target.mEditDescName = Utils.findRequiredViewAsType(source, R.id.edit_desc_name, "field 'mEditDescName'", EditText.class);
    target.mTvDescContent = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'mTvDescContent'", TextView.class);
    // The header views get listeners but no activity field.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClick'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClick'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupEditDescActivity target = this.target;
    // Nulling target first is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditDescName = null;
    target.mTvDescContent = null;

    // Clearing the listeners releases the activity they capture.
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
