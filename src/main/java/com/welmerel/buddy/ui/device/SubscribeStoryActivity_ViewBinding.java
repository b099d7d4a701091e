/*
 * Connects the activity's annotated fields to their views and sends clicks on the confirm button,
 * the header back area and the date selector to the activity's handler methods. Binding happens in
 * the constructor; unbind clears the fields and listeners and may be called only once.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class SubscribeStoryActivity_ViewBinding implements Unbinder {
  private SubscribeStoryActivity target;

  /**
   * Views that received click listeners are kept here so that unbind can remove those listeners.
   */
  private View view2131296853;

  private View view2131296329;

  private View view2131296896;

  @UiThread
  public SubscribeStoryActivity_ViewBinding(SubscribeStoryActivity target) {
    // For an activity, views are looked up under the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubscribeStoryActivity_ViewBinding(final SubscribeStoryActivity target, View source) {
    this.target = target;

    View view;
    // The Utils lookups throw IllegalStateException, naming the field, when a required view is
    // missing from the layout.
    target.mWheelViewHour = Utils.findRequiredViewAsType(source, R.id.wheelView_hour, "field 'mWheelViewHour'", WheelView.class);
    target.mWheelViewMinute = Utils.findRequiredViewAsType(source, R.id.wheelView_minute, "field 'mWheelViewMinute'", WheelView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    view2131296329 = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks, so onViewClicked is not fired
    // twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mTvThemeTitle = Utils.findRequiredViewAsType(source, R.id.tv_theme_title, "field 'mTvThemeTitle'", TextView.class);
    target.mTvWeekDate = Utils.findRequiredViewAsType(source, R.id.tv_week_date, "field 'mTvWeekDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    view2131296853 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_date_selector, "method 'onDateClick'");
    view2131296896 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeStoryActivity target = this.target;
    // A second unbind call throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWheelViewHour = null;
    target.mWheelViewMinute = null;
    target.mBtnConfirm = null;
    target.mHeaderView = null;
    target.mTvThemeTitle = null;
    target.mTvWeekDate = null;

    // Removing the listeners drops their references to the activity held by the views.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296853.setOnClickListener(null);
    view2131296853 = null;
    view2131296896.setOnClickListener(null);
    view2131296896 = null;
  }
}
