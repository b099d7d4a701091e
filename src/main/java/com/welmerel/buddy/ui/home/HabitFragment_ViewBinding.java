/*
 * Binds the habit screen's views into a HabitFragment. The constructor finds each required view
 * under the given root by id and stores it in the matching fragment field. It also wires two
 * clickable views to the fragment's onDrawee and onHistroy handlers. unbind releases everything
 * once: it nulls those fields and removes both click listeners, and a second call throws.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;

public class HabitFragment_ViewBinding implements Unbinder {
  private HabitFragment target;

  private View draweeView;

  private View historyView;

  @UiThread
  public HabitFragment_ViewBinding(final HabitFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the quoted field, if the id is absent from source or
    // the view has another type, so a layout missing any of these ids fails at bind time rather
    // than later.
    target.mTvHabitName = Utils.findRequiredViewAsType(source, R.id.tv_baby_name, "field 'mTvHabitName'", TextView.class);
    target.mTvBabyInfo = Utils.findRequiredViewAsType(source, R.id.tv_baby_info, "field 'mTvBabyInfo'", TextView.class);
    target.mTvHabitToday = Utils.findRequiredViewAsType(source, R.id.tv_habit_today_count, "field 'mTvHabitToday'", TextView.class);
    target.mtvHabitFinish = Utils.findRequiredViewAsType(source, R.id.tv_habit_finish_count, "field 'mtvHabitFinish'", TextView.class);
    target.mTvHabitFinishDay = Utils.findRequiredViewAsType(source, R.id.tv_habit_finish_day, "field 'mTvHabitFinishDay'", TextView.class);
    // This view needs both a field and a click handler, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.draweeView, "field 'mDraweeView' and method 'onDrawee'");
    target.mDraweeView = Utils.castView(view, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
    draweeView = view;
    // The listener captures the final target parameter, so it keeps calling this fragment until
    // unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDrawee();
      }
    });
    target.mLayoutLevel = Utils.findRequiredViewAsType(source, R.id.layout_level, "field 'mLayoutLevel'", LinearLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRBGood = Utils.findRequiredViewAsType(source, R.id.radioButton_habit_good, "field 'mRBGood'", RadioButton.class);
    target.mRBPower = Utils.findRequiredViewAsType(source, R.id.radioButton_habit_power, "field 'mRBPower'", RadioButton.class);
    target.mRBParent = Utils.findRequiredViewAsType(source, R.id.radioButton_habit_parent, "field 'mRBParent'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.iv_habit_histroy, "field 'mIvHabitHistroy' and method 'onHistroy'");
    target.mIvHabitHistroy = Utils.castView(view, R.id.iv_habit_histroy, "field 'mIvHabitHistroy'", ImageView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHistroy();
      }
    });
    target.mLayoutContains = Utils.findRequiredViewAsType(source, R.id.layout_contains, "field 'mLayoutContains'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitFragment target = this.target;
    // Because target is nulled right after this check, any later call to unbind throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvHabitName = null;
    target.mTvBabyInfo = null;
    target.mTvHabitToday = null;
    target.mtvHabitFinish = null;
    target.mTvHabitFinishDay = null;
    target.mDraweeView = null;
    target.mLayoutLevel = null;
    target.mRadioGroup = null;
    target.mRBGood = null;
    target.mRBPower = null;
    target.mRBParent = null;
    target.mIvHabitHistroy = null;
    target.mLayoutContains = null;

    // The saved views are separate references, and their anonymous listeners still hold the
    // fragment, so the listeners are detached before the references are dropped.
    draweeView.setOnClickListener(null);
    draweeView = null;
    historyView.setOnClickListener(null);
    historyView = null;
  }
}
