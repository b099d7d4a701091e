/*
 * Wires a HeaderView's eight header widgets to its fields and later clears them. The constructor
 * looks up each view by resource ID under a source view and assigns it to the matching field on
 * the target. unbind reverses this and works only once per binding instance, because it nulls the
 * target reference it checks.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class HeaderView_ViewBinding implements Unbinder {
  private HeaderView target;

  @UiThread
  public HeaderView_ViewBinding(HeaderView target) {
    // Uses the header view itself as the lookup root, so the widgets must be inside its own
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public HeaderView_ViewBinding(HeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view has another type. The quoted field name
    // only feeds that error message, so a mismatched layout fails at construction.
    target.mTextHeaderBack = Utils.findRequiredViewAsType(source, R.id.text_header_back, "field 'mTextHeaderBack'", TextView.class);
    target.mImageHeaderBack = Utils.findRequiredViewAsType(source, R.id.image_header_back, "field 'mImageHeaderBack'", ImageView.class);
    target.mFrameLayoutHeaderBack = Utils.findRequiredViewAsType(source, R.id.layout_header_back, "field 'mFrameLayoutHeaderBack'", FrameLayout.class);
    target.mFramelayoutHeaderRight = Utils.findRequiredViewAsType(source, R.id.layout_header_right, "field 'mFramelayoutHeaderRight'", FrameLayout.class);
    target.mTextHeaderRight = Utils.findRequiredViewAsType(source, R.id.text_header_right, "field 'mTextHeaderRight'", TextView.class);
    target.mImageHeaderRight = Utils.findRequiredViewAsType(source, R.id.image_header_right, "field 'mImageHeaderRight'", ImageView.class);
    target.mTextHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
    target.mRelHeader = Utils.findRequiredViewAsType(source, R.id.rel_header, "field 'mRelHeader'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextHeaderBack = null;
    target.mImageHeaderBack = null;
    target.mFrameLayoutHeaderBack = null;
    target.mFramelayoutHeaderRight = null;
    target.mTextHeaderRight = null;
    target.mImageHeaderRight = null;
    target.mTextHeaderTitle = null;
    target.mRelHeader = null;
  }
}
