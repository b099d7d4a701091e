/*
 * Connects QRCodeInputActivity to its layout. The constructor finds the code field and the add
 * button, stores them in the activity's fields, and attaches click listeners that call onBind and
 * onBack. unbind reverses this by nulling the fields and detaching the listeners, and it may run
 * only once per binding.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class QRCodeInputActivity_ViewBinding implements Unbinder {
  private QRCodeInputActivity target;

  private View addView;

  private View headerBackView;

  @UiThread
  public QRCodeInputActivity_ViewBinding(QRCodeInputActivity target) {
    // Without an explicit root view, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeInputActivity_ViewBinding(final QRCodeInputActivity target, View source) {
    this.target = target;

    View view;
    target.mEtBindCode = Utils.findRequiredViewAsType(source, R.id.et_bind_code, "field 'mEtBindCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'mBtnAdd' and method 'onBind'");
    target.mBtnAdd = Utils.castView(view, R.id.btn_add, "field 'mBtnAdd'", Button.class);
    addView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap does
    // not submit the code twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBind();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeInputActivity target = this.target;
    // A second unbind call throws, because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtBindCode = null;
    target.mBtnAdd = null;

    addView.setOnClickListener(null);
    addView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
