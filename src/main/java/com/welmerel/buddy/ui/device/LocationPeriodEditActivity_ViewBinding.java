/*
 * Attaches the views of a LocationPeriodEditActivity layout to the activity's fields and routes
 * clicks on them to the activity's handler methods. The constructor looks up each required view in
 * the source view, casts it to the field's type, stores it and gives it a
 * DebouncingOnClickListener. Each clickable view is also kept in a private field so unbind can
 * remove its listener later. unbind nulls the activity's fields, detaches every listener and may
 * be called only once.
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

public class LocationPeriodEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null here and throws.
   */
  private LocationPeriodEditActivity target;

  /**
   * Clickable views are kept here only so that unbind can remove their click listeners.
   */
  private View viewDate;

  private View viewTimeStart;

  private View viewTimeEnd;

  private View viewFreq;

  private View viewStatus;

  private View viewConfirm;

  private View viewBack;

  @UiThread
  public LocationPeriodEditActivity_ViewBinding(LocationPeriodEditActivity target) {
    // Uses the window's decor view as the root to search, so every bound id must be somewhere in
    // the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationPeriodEditActivity_ViewBinding(final LocationPeriodEditActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type, so a layout change shows up here rather than as a null later.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.item_locationPeroid_date, "field 'mItemLocationPeroidDate' and method 'onDateClick'");
    target.mItemLocationPeroidDate = Utils.castView(view, R.id.item_locationPeroid_date, "field 'mItemLocationPeroidDate'", MyItemView.class);
    viewDate = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap does not open two
    // date pickers or confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_locationPeroid_time_start, "field 'mItemLocationPeroidTimeStart' and method 'onTimeStartClick'");
    target.mItemLocationPeroidTimeStart = Utils.castView(view, R.id.item_locationPeroid_time_start, "field 'mItemLocationPeroidTimeStart'", MyItemView.class);
    viewTimeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeStartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_locationPeroid_time_end, "field 'mItemLocationPeroidTimeEnd' and method 'onTimeEndClick'");
    target.mItemLocationPeroidTimeEnd = Utils.castView(view, R.id.item_locationPeroid_time_end, "field 'mItemLocationPeroidTimeEnd'", MyItemView.class);
    viewTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeEndClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_locationPeroid_freq, "field 'mItemLocationPeroidFreq' and method 'onFreqClick'");
    target.mItemLocationPeroidFreq = Utils.castView(view, R.id.item_locationPeroid_freq, "field 'mItemLocationPeroidFreq'", MyItemView.class);
    viewFreq = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreqClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_locationPeroid_status, "field 'mItemLocationPeroidStatus' and method 'onStatusClick'");
    target.mItemLocationPeroidStatus = Utils.castView(view, R.id.item_locationPeroid_status, "field 'mItemLocationPeroidStatus'", MyItemView.class);
    viewStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatusClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onAddClick'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
    // The back view has no activity field; it is bound only for its click handler, so unbind only
    // detaches its listener.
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
    LocationPeriodEditActivity target = this.target;
    // Clearing this before anything else makes a second call fail at once instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mItemLocationPeroidDate = null;
    target.mItemLocationPeroidTimeStart = null;
    target.mItemLocationPeroidTimeEnd = null;
    target.mItemLocationPeroidFreq = null;
    target.mItemLocationPeroidStatus = null;
    target.mBtnConfirm = null;

    // Removing the listeners drops the anonymous listeners' hold on the activity.
    viewDate.setOnClickListener(null);
    viewDate = null;
    viewTimeStart.setOnClickListener(null);
    viewTimeStart = null;
    viewTimeEnd.setOnClickListener(null);
    viewTimeEnd = null;
    viewFreq.setOnClickListener(null);
    viewFreq = null;
    viewStatus.setOnClickListener(null);
    viewStatus = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
