/*
 * Connects a GroupQRcodeActivity to its layout: the constructor finds the header, group avatar,
 * group name, progress bar and QR code views by id and stores each in the activity's fields. It
 * also sends clicks on the back area to the activity's onBack through a debouncing listener.
 * unbind reverses this by clearing the fields and the listener, and it works once per binding.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class GroupQRcodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. After that it is null, which is how a second unbind is detected.
   */
  private GroupQRcodeActivity target;

  /**
   * Kept so that unbind can detach the click listener set on the back area.
   */
  private View viewHeaderBack;

  @UiThread
  public GroupQRcodeActivity_ViewBinding(GroupQRcodeActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupQRcodeActivity_ViewBinding(final GroupQRcodeActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field if the id is absent or the view
    // has another type, so the layout must contain all of these ids.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mIvGroupHeader = Utils.findRequiredViewAsType(source, R.id.iv_group_header, "field 'mIvGroupHeader'", ImageView.class);
    target.mTvGourpName = Utils.findRequiredViewAsType(source, R.id.tv_gourp_name, "field 'mTvGourpName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'mIvQrcode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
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
    GroupQRcodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mIvGroupHeader = null;
    target.mTvGourpName = null;
    target.mProgressBar = null;
    target.mIvQrcode = null;

    // The listener captures target, so removing it drops the back view's reference to the
    // activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
