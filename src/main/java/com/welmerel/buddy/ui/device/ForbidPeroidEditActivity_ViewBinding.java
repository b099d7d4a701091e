/*
 * Binds ForbidPeroidEditActivity's views and click handlers for the forbidden-period edit screen.
 * The constructor looks up the header, the two item rows and the confirm button and stores them in
 * the activity's fields. It then gives those rows, the confirm button and the header back button
 * debounced listeners that call onTimeClick, onRepeatClick, onSaveClick and onBack. The clickable
 * views are also kept here, so unbind() can detach their listeners after it has nulled the
 * activity's fields.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

/**
 * Connects ForbidPeroidEditActivity's fields and click handlers to its views; unbind() reverses
 * every binding made here.
 */
public class ForbidPeroidEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by the first unbind(); a second unbind() then finds it null and throws.
   */
  private ForbidPeroidEditActivity target;

  private View viewTime;

  private View viewRepeat;

  private View viewConfirm;

  private View viewBack;

  @UiThread
  public ForbidPeroidEditActivity_ViewBinding(ForbidPeroidEditActivity target) {
    // With no explicit root, lookups search the whole window, starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForbidPeroidEditActivity_ViewBinding(final ForbidPeroidEditActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    // findRequiredView throws when the id is absent, so a layout without this row fails here
    // rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.item_forbid_peroid_time, "field 'mItemForbidPeroidTime' and method 'onTimeClick'");
    target.mItemForbidPeroidTime = Utils.castView(view, R.id.item_forbid_peroid_time, "field 'mItemForbidPeroidTime'", MyItemView.class);
    viewTime = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next frame,
    // so a double tap calls onTimeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_forbid_peroid_repeat, "field 'mItemForbidPeroidRepeat' and method 'onRepeatClick'");
    target.mItemForbidPeroidRepeat = Utils.castView(view, R.id.item_forbid_peroid_repeat, "field 'mItemForbidPeroidRepeat'", MyItemView.class);
    viewRepeat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRepeatClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onSaveClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    // The back button has no field in the activity; it is only found so that onBack can be
    // attached.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForbidPeroidEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mItemForbidPeroidTime = null;
    target.mItemForbidPeroidRepeat = null;
    target.mBtnConfirm = null;

    // Clearing the listeners drops the anonymous classes that hold the final target, so the views
    // no longer keep the activity reachable.
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewRepeat.setOnClickListener(null);
    viewRepeat = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
