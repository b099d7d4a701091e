/*
 * Binds GroupEditContentActivity's name field and clear icon, and routes taps on the clear icon
 * and both header views to onViewClick through debounced listeners. The three clickable views are
 * kept in private fields so unbind can remove their listeners. The single-argument constructor
 * needs the content view to be set already, and unbind may be called only once.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class GroupEditContentActivity_ViewBinding implements Unbinder {
  private GroupEditContentActivity target;

  private View viewImgClose;

  private View viewHeaderRight;

  private View viewHeaderBack;

  @UiThread
  public GroupEditContentActivity_ViewBinding(GroupEditContentActivity target) {
    // Searches from the decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupEditContentActivity_ViewBinding(final GroupEditContentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if edit_group_name is missing or is not an EditText.
    target.mEditName = Utils.findRequiredViewAsType(source, R.id.edit_group_name, "field 'mEditName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClick'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    viewImgClose = view;
    // The debounced listener drops repeat taps until its re-enable is posted, so a fast double tap
    // on confirm reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Neither header view has an activity field; each is remembered here only so unbind can clear
    // its listener.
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
    GroupEditContentActivity target = this.target;
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditName = null;
    target.mImgClose = null;

    // Removing the listeners drops the activity reference they hold through the final target
    // parameter.
    viewImgClose.setOnClickListener(null);
    viewImgClose = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
