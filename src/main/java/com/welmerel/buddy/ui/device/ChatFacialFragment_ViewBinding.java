/*
 * Fills ChatFacialFragment's pager and dot-container fields from an inflated view and clears them
 * again in unbind; it wires no clicks.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ChatFacialFragment_ViewBinding implements Unbinder {
  private ChatFacialFragment target;

  @UiThread
  public ChatFacialFragment_ViewBinding(ChatFacialFragment target, View source) {
    this.target = target;

    // Throws if either id is missing from source or the view has the wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutPoint = Utils.findRequiredViewAsType(source, R.id.layout_point, "field 'mLayoutPoint'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFacialFragment target = this.target;
    // Throws on a second unbind, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLayoutPoint = null;
  }
}
