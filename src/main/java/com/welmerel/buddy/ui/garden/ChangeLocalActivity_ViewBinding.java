/*
 * Connects ChangeLocalActivity's view fields and click handlers to its layout, and undoes the
 * connection in unbind. Five fields are filled by id. The four clickable views get debounced
 * listeners: three of them call the same onViewClicked with the tapped view so the activity can
 * switch on its id, and the back header calls onBack. Each clickable view is kept here so that
 * unbind can clear its listener, and unbind may run only once.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ChangeLocalActivity_ViewBinding implements Unbinder {
  private ChangeLocalActivity target;

  private View viewHeaderBack;

  private View viewSelectArea;

  private View viewSelectAddress;

  private View viewConfirm;

  @UiThread
  public ChangeLocalActivity_ViewBinding(ChangeLocalActivity target) {
    // Uses the decor view as the search root, so setContentView must come before binding, as it
    // does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLocalActivity_ViewBinding(final ChangeLocalActivity target, View source) {
    this.target = target;

    View view;
    target.mTvSelectArea = Utils.findRequiredViewAsType(source, R.id.tv_select_area, "field 'mTvSelectArea'", TextView.class);
    target.mImgSearch = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'mImgSearch'", ImageView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    // tv_confirm is both a field and a click target, so it is found once without a type for the
    // listener and then checked against TextView by castView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_select_address, "field 'mLinSelectAddress' and method 'onViewClicked'");
    target.mLinSelectAddress = Utils.castView(view, R.id.lin_select_address, "field 'mLinSelectAddress'", LinearLayout.class);
    viewSelectAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // rel_select_area has no field and is looked up here only to route its taps to onViewClicked.
    view = Utils.findRequiredView(source, R.id.rel_select_area, "method 'onViewClicked'");
    viewSelectArea = view;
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
    ChangeLocalActivity target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectArea = null;
    target.mImgSearch = null;
    target.mTvAddress = null;
    target.mTvConfirm = null;
    target.mLinSelectAddress = null;

    // Dropping the listeners removes the views' references to the activity through the captured
    // target.
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewSelectAddress.setOnClickListener(null);
    viewSelectAddress = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
  }
}
