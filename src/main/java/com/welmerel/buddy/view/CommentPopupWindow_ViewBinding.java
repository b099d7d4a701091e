/*
 * Sets CommentPopupWindow's edit text and send button from the inflated view passed in, and clears
 * them in unbind, which may run only once. No click listeners are attached here, because the
 * popup's constructor sets its own.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class CommentPopupWindow_ViewBinding implements Unbinder {
  private CommentPopupWindow target;

  @UiThread
  public CommentPopupWindow_ViewBinding(CommentPopupWindow target, View source) {
    this.target = target;

    // Throws unless the view under et_comment exists and is an EditText, so the layout has to
    // match these types.
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditText.class);
    target.mBtnCommentConfirm = Utils.findRequiredViewAsType(source, R.id.btn_comment_confirm, "field 'mBtnCommentConfirm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtComment = null;
    target.mBtnCommentConfirm = null;
  }
}
