/*
 * Sets the DateSelectPopupWindow's calendar field from the inflated view and sends the cancel and
 * confirm clicks to its onViewClicked, which branches on the view id. unbind clears the field and
 * both listeners, and throws if it runs a second time.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class DateSelectPopupWindow_ViewBinding implements Unbinder {
  private DateSelectPopupWindow target;

  private View viewCancel;

  private View viewConfirm;

  @UiThread
  public DateSelectPopupWindow_ViewBinding(final DateSelectPopupWindow target, View source) {
    this.target = target;

    View view;
    // Throws unless the view under calendarView exists and is a MaterialCalendarView.
    target.widget = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'widget'", MaterialCalendarView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // With debounced clicks, a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    viewConfirm = view;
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
    DateSelectPopupWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes every later unbind throw.
    this.target = null;

    target.widget = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
