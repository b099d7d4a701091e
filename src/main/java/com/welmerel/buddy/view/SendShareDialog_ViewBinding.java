/*
 * Binds the title, description and image views of a SendShareDialog and routes cancel and confirm
 * clicks to onViewClicked, which tells them apart by view id. unbind clears the fields and
 * listeners and throws on a second call.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;

public class SendShareDialog_ViewBinding implements Unbinder {
  private SendShareDialog target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public SendShareDialog_ViewBinding(SendShareDialog target) {
    // Views are looked up in the dialog window's decor view, so this must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendShareDialog_ViewBinding(final SendShareDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the image must be a
    // Fresco SimpleDraweeView.
    target.mTvShareTitle = Utils.findRequiredViewAsType(source, R.id.tv_share_title, "field 'mTvShareTitle'", TextView.class);
    target.mTvShareDesc = Utils.findRequiredViewAsType(source, R.id.tv_share_desc, "field 'mTvShareDesc'", TextView.class);
    target.mImgSharePic = Utils.findRequiredViewAsType(source, R.id.img_share_pic, "field 'mImgSharePic'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.tv_tips_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // Rapid repeated taps are filtered before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tips_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    // target is cleared before the views so that a repeated unbind fails at once.
    SendShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvShareTitle = null;
    target.mTvShareDesc = null;
    target.mImgSharePic = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
