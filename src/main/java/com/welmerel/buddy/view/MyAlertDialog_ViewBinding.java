/*
 * Fills MyAlertDialog's title, content and confirm text fields from its layout and routes confirm
 * clicks to onViewClicked. Lookups start at the dialog window's decor view unless another source
 * is given. unbind nulls the three fields and detaches the confirm listener.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class MyAlertDialog_ViewBinding implements Unbinder {
  private MyAlertDialog target;

  private View viewTvTipsConfirm;

  @UiThread
  public MyAlertDialog_ViewBinding(MyAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAlertDialog_ViewBinding(final MyAlertDialog target, View source) {
    this.target = target;

    View view;
    target.mTvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'mTvTipsTitle'", TextView.class);
    target.mTvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvTipsContent'", TextView.class);
    // The confirm view is looked up once, then used for both the field and the click handler and
    // cast to TextView, so the binding fails if that ID holds another type.
    view = Utils.findRequiredView(source, R.id.tv_tips_confirm, "field 'mTvTipsConfirm' and method 'onViewClicked'");
    target.mTvTipsConfirm = Utils.castView(view, R.id.tv_tips_confirm, "field 'mTvTipsConfirm'", TextView.class);
    viewTvTipsConfirm = view;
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
    MyAlertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTipsTitle = null;
    target.mTvTipsContent = null;
    target.mTvTipsConfirm = null;

    // Only the confirm view carries a listener, so it alone needs detaching.
    viewTvTipsConfirm.setOnClickListener(null);
    viewTvTipsConfirm = null;
  }
}
