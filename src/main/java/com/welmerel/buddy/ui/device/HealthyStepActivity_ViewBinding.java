/*
 * Binds HealthyStepActivity's views and header click handlers. The constructor fills ten view
 * fields of the activity: the header, the tab group, the arc and ring views and six text views. It
 * also attaches debounced listeners to the header's back and right areas, which call onBack and
 * onPlanClick. Those two views are kept so unbind() can detach their listeners after it has nulled
 * the fields.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.StepArcView;
import com.welmerel.buddy.view.StepRoundView;

/**
 * Connects HealthyStepActivity's fields and click handlers to its views; unbind() reverses every
 * binding made here.
 */
public class HealthyStepActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind(); any later unbind() throws because of that.
   */
  private HealthyStepActivity target;

  private View viewBack;

  private View viewPlan;

  @UiThread
  public HealthyStepActivity_ViewBinding(HealthyStepActivity target) {
    // Without a given root, the search starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthyStepActivity_ViewBinding(final HealthyStepActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRgStepType = Utils.findRequiredViewAsType(source, R.id.rg_step_type, "field 'mRgStepType'", RadioGroup.class);
    target.mStepArcView = Utils.findRequiredViewAsType(source, R.id.step_arc_view, "field 'mStepArcView'", StepArcView.class);
    target.mTvStepCount = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'mTvStepCount'", TextView.class);
    target.mTvStepPlan = Utils.findRequiredViewAsType(source, R.id.tv_step_plan, "field 'mTvStepPlan'", TextView.class);
    target.mStepRoundView = Utils.findRequiredViewAsType(source, R.id.step_round_view, "field 'mStepRoundView'", StepRoundView.class);
    target.mTvStepGoals = Utils.findRequiredViewAsType(source, R.id.tv_step_goals, "field 'mTvStepGoals'", TextView.class);
    target.mTvStepTotal = Utils.findRequiredViewAsType(source, R.id.tv_step_total, "field 'mTvStepTotal'", TextView.class);
    target.mTvStepDistance = Utils.findRequiredViewAsType(source, R.id.tv_step_distance, "field 'mTvStepDistance'", TextView.class);
    target.mTvStepCalory = Utils.findRequiredViewAsType(source, R.id.tv_step_calory, "field 'mTvStepCalory'", TextView.class);
    // The back area has no field in the activity, so it is stored only here, for unbind().
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The right header area opens the goal picker through onPlanClick, which itself checks admin
    // rights.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onPlanClick'");
    viewPlan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlanClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthyStepActivity target = this.target;
    // Nulling target before the rest means a repeated call fails at once and does no half work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRgStepType = null;
    target.mStepArcView = null;
    target.mTvStepCount = null;
    target.mTvStepPlan = null;
    target.mStepRoundView = null;
    target.mTvStepGoals = null;
    target.mTvStepTotal = null;
    target.mTvStepDistance = null;
    target.mTvStepCalory = null;

    // Removing the listeners breaks the link from the views back to the activity through the
    // anonymous classes.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewPlan.setOnClickListener(null);
    viewPlan = null;
  }
}
