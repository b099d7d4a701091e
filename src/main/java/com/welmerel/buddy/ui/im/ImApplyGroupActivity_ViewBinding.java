/*
 * Binds ImApplyGroupActivity's text field, counter text and option button from its layout. Clicks
 * on both the option button and the back area go to the single onViewClick method, which tells
 * them apart by view id. unbind clears those fields and both listeners, and throws if it is called
 * a second time.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ImApplyGroupActivity_ViewBinding implements Unbinder {
  private ImApplyGroupActivity target;

  /**
   * The option button's view is kept alongside the field so that unbind can remove its listener.
   */
  private View viewOption;

  private View viewHeaderBack;

  @UiThread
  public ImApplyGroupActivity_ViewBinding(ImApplyGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImApplyGroupActivity_ViewBinding(final ImApplyGroupActivity target, View source) {
    this.target = target;

    View view;
    target.mEditDescName = Utils.findRequiredViewAsType(source, R.id.edit_desc_name, "field 'mEditDescName'", EditText.class);
    target.mTvDescContent = Utils.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'mTvDescContent'", TextView.class);
    // The option button is found once as a plain view. That same view is cast for the field and
    // used for the listener, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.btn_option, "field 'mBtnOption' and method 'onViewClick'");
    target.mBtnOption = Utils.castView(view, R.id.btn_option, "field 'mBtnOption'", Button.class);
    viewOption = view;
    // The debouncing listener drops a click that arrives right after one it has just handled, so a
    // quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so that onViewClick can switch on its id.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClick'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImApplyGroupActivity target = this.target;
    // A second call fails at once because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditDescName = null;
    target.mTvDescContent = null;
    target.mBtnOption = null;

    viewOption.setOnClickListener(null);
    viewOption = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
