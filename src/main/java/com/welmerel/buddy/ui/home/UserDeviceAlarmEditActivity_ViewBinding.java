/*
 * Connects UserDeviceAlarmEditActivity's annotated fields and click methods to its layout views
 * with ButterKnife. The constructor looks up each view by id, assigns it to the activity's field
 * and attaches a debouncing click listener that calls the matching handler. unbind reverses both
 * steps. Views that carry listeners are also kept in private fields here so their listeners can be
 * removed later.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;

public class UserDeviceAlarmEditActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private UserDeviceAlarmEditActivity target;

  /**
   * Views holding click listeners, kept only so unbind can detach them.
   */
  private View viewConfirm;

  private View viewHabitAlarm;

  private View viewRepeatType;

  private View viewRepeatDate;

  private View viewRepeatTime;

  private View viewHeaderBack;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public UserDeviceAlarmEditActivity_ViewBinding(UserDeviceAlarmEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is absent from the layout, so each id here must exist in
   * the inflated layout. The description string names the field or method in that error message.
   */
  @UiThread
  public UserDeviceAlarmEditActivity_ViewBinding(final UserDeviceAlarmEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mItemHabitName = Utils.findRequiredViewAsType(source, R.id.item_habit_name, "field 'mItemHabitName'", MyItemEditView.class);
    view = Utils.findRequiredView(source, R.id.item_habit_alarm, "field 'mItemHabitAlarm' and method 'onAlarm'");
    target.mItemHabitAlarm = Utils.castView(view, R.id.item_habit_alarm, "field 'mItemHabitAlarm'", MyItemView.class);
    viewHabitAlarm = view;
    // The debouncing listener calls doClick but ignores rapid repeated clicks, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAlarm();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_habit_repeat_type, "field 'mItemHabitRepeatType' and method 'onRepeatType'");
    target.mItemHabitRepeatType = Utils.castView(view, R.id.item_habit_repeat_type, "field 'mItemHabitRepeatType'", MyItemView.class);
    viewRepeatType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatType();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_habit_repeat_date, "field 'mItemHabitRepeatDate' and method 'onRepeatDate'");
    target.mItemHabitRepeatDate = Utils.castView(view, R.id.item_habit_repeat_date, "field 'mItemHabitRepeatDate'", MyItemView.class);
    viewRepeatDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_habit_repeat_time, "field 'mItemHabitRepeatTime' and method 'onRepeatTime'");
    target.mItemHabitRepeatTime = Utils.castView(view, R.id.item_habit_repeat_time, "field 'mItemHabitRepeatTime'", MyItemView.class);
    viewRepeatTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
    target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The back area has no field; only its click is bound, to onBack.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  /**
   * Throws if called twice. It clears the activity's view fields and removes every listener so the
   * views no longer hold a reference back to the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    UserDeviceAlarmEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mItemHabitName = null;
    target.mItemHabitAlarm = null;
    target.mItemHabitRepeatType = null;
    target.mItemHabitRepeatDate = null;
    target.mItemHabitRepeatTime = null;
    target.mBtnConfirm = null;

    viewHabitAlarm.setOnClickListener(null);
    viewHabitAlarm = null;
    viewRepeatType.setOnClickListener(null);
    viewRepeatType = null;
    viewRepeatDate.setOnClickListener(null);
    viewRepeatDate = null;
    viewRepeatTime.setOnClickListener(null);
    viewRepeatTime = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
  }
}
