/*
 * Binds ForwardMsgActivity's header back area so that a click calls onBack. unbind detaches that
 * listener and clears the references, and it throws if called a second time.
 */
package jiguang.chat.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ForwardMsgActivity_ViewBinding implements Unbinder {
  private ForwardMsgActivity target;

  private View headerBackView;

  @UiThread
  public ForwardMsgActivity_ViewBinding(ForwardMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForwardMsgActivity_ViewBinding(final ForwardMsgActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the layout lacks layout_header_back, so any layout used with this
    // activity must include that header view.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForwardMsgActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
