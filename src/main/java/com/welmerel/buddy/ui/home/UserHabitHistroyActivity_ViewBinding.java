/*
 * Looks up the habit history page's header, week calendar, list and progress views in the
 * activity's decor view and assigns them to its fields. It also routes clicks on the back layout
 * to onBack through a debouncing listener. unbind clears those fields and the listener, and a
 * second call throws IllegalStateException.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.WeekCalendar;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * Binds the header, week strip, list and progress views, and wires the back layout to onBack.
 */
public class UserHabitHistroyActivity_ViewBinding implements Unbinder {
  private UserHabitHistroyActivity target;

  /**
   * Kept so unbind can remove the back click listener.
   */
  private View viewHeaderBack;

  @UiThread
  public UserHabitHistroyActivity_ViewBinding(UserHabitHistroyActivity target) {
    // With no root view given, the activity's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHabitHistroyActivity_ViewBinding(final UserHabitHistroyActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or the view has another type, so a layout
    // change shows up when the page opens.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mWeekCalendar = Utils.findRequiredViewAsType(source, R.id.week_calendar, "field 'mWeekCalendar'", WeekCalendar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    // The debouncing listener drops a tap that comes too soon after the last one, so a double tap
    // calls onBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHabitHistroyActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so the activity is no longer held by this binding.
    this.target = null;

    target.mHeaderView = null;
    target.mWeekCalendar = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;

    // The listener is removed so the back view no longer holds the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
