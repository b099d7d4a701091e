/*
 * Connects a DeviceBindDialog's content, title, image and button views to its fields. Clicks on
 * cancel, confirm and the close icon all go to the single onViewClicked method, which tells them
 * apart by id. Every lookup is required, so creating this before the dialog's layout is inflated
 * throws. unbind drops the five fields and the three listeners, and may be called only once.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class DeviceBindDialog_ViewBinding implements Unbinder {
  private DeviceBindDialog target;

  /**
   * Each click view is kept so unbind can detach the listener set on it.
   */
  private View cancelView;

  private View confirmView;

  /**
   * The close icon has a listener but no field on the dialog, so this is the only reference used
   * to detach it.
   */
  private View closeView;

  @UiThread
  public DeviceBindDialog_ViewBinding(DeviceBindDialog target) {
    // Looks up views from the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceBindDialog_ViewBinding(final DeviceBindDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the text names the field in the
    // error.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    // Only a listener is attached here, because the dialog has no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    // The debouncing listener drops a repeated click that arrives before clicks are re-enabled on
    // the main thread.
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
    DeviceBindDialog target = this.target;
    // A second call fails fast because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
    target.mTvTitle = null;
    target.mImageView = null;

    // Detaching the listeners keeps taps made after unbinding from reaching the dialog, whose view
    // fields are now null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
