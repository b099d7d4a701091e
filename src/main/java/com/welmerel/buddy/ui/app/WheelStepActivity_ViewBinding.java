/*
 * Binds WheelStepActivity to its window by looking up the day wheel and the tips and target text
 * views. It sets debounced listeners on the header back and right views that call onBack and
 * onViewClicked. The two clickable views are retained so unbind can detach their listeners and
 * null the three fields.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.MyWheelView;

public class WheelStepActivity_ViewBinding implements Unbinder {
  private WheelStepActivity target;

  private View backView;
  private View rightView;

  @UiThread
  public WheelStepActivity_ViewBinding(WheelStepActivity target) {
    // Defaults the lookup root to the decor view, which is populated only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelStepActivity_ViewBinding(final WheelStepActivity target, View source) {
    this.target = target;

    View view;
    target.mWheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheelView_day, "field 'mWheelViewDay'", MyWheelView.class);
    // Each required lookup throws, with the field named in the message, if the id is missing or
    // the type differs, so layout changes surface at bind time.
    target.mTvStepTips = Utils.findRequiredViewAsType(source, R.id.tv_step_tips, "field 'mTvStepTips'", TextView.class);
    target.mTvStepTarget = Utils.findRequiredViewAsType(source, R.id.tv_step_target, "field 'mTvStepTarget'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClicked'");
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelStepActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before anything else, so a repeated unbind fails on the check above.
    this.target = null;

    target.mWheelViewDay = null;
    target.mTvStepTips = null;
    target.mTvStepTarget = null;

    backView.setOnClickListener(null);
    backView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
