/*
 * Connects InviteCodeActivity's view fields and click handlers to a view hierarchy, and undoes
 * that connection in unbind. The two-argument constructor looks up each view by id, casts it to
 * the field's type and assigns it to the activity. It also attaches debounced click listeners that
 * call closeInput, onBack and onSave. The clickable views are kept in private fields so unbind can
 * detach their listeners later. unbind clears the activity fields, detaches the listeners and can
 * run only once per binding.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  private View viewClose;

  private View viewHeaderBack;

  private View viewHeaderRight;

  @UiThread
  public InviteCodeActivity_ViewBinding(InviteCodeActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set on the
    // activity before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mEtInviteCode = Utils.findRequiredViewAsType(source, R.id.et_inviteCode, "field 'mEtInviteCode'", EditText.class);
    // iv_close is both a bound field and a click target, so it is found once as a plain View and
    // then cast, and that same View is kept in viewClose for unbind.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'closeInput'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeInput();
      }
    });
    target.mLayoutEdit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEdit'", LinearLayout.class);
    target.mTvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'mTvInvite'", TextView.class);
    target.mLayoutShow = Utils.findRequiredViewAsType(source, R.id.layout_show, "field 'mLayoutShow'", LinearLayout.class);
    target.mIvInvite = Utils.findRequiredViewAsType(source, R.id.iv_invite, "field 'mIvInvite'", ImageView.class);
    // The header back and right views are click targets only; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onSave'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteCodeActivity target = this.target;
    // A null target marks bindings that were already cleared, so a second unbind call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mEtInviteCode = null;
    target.mIvClose = null;
    target.mLayoutEdit = null;
    target.mTvInvite = null;
    target.mLayoutShow = null;
    target.mIvInvite = null;

    // Removing the listeners drops the anonymous listener objects, each of which holds the
    // activity through the final target parameter.
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
