/*
 * Connects UserHabitSystemEditActivity's view fields and click handlers to views found by id under
 * a given root view, and later undoes that connection. The constructor looks up each view, checks
 * its type, and stores it in the activity's field. For clickable views it also installs a listener
 * that forwards the click to an activity method, and keeps the view in one of this object's own
 * fields. unbind() nulls the activity's fields and detaches every listener, and it can succeed
 * only once per instance. All of this runs on the UI thread.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.VerticalScrollTextView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * Holds the activity only from construction until unbind; a null target marks the binding as
 * already cleared.
 */
public class UserHabitSystemEditActivity_ViewBinding implements Unbinder {
  private UserHabitSystemEditActivity target;

  /**
   * Each of these View fields keeps one clickable view so unbind can remove the listener installed
   * on it. The last three (header right, header back, feedback) exist only here, because the
   * activity has no field for those views.
   */
  private View viewItemHabitRepeatType;

  private View viewItemHabitRepeatDate;

  private View viewItemHabitRepeatTime;

  private View viewLayoutAlarm;

  private View viewLayoutAlarmPlay;

  private View viewIvHabitRadioResponse;

  private View viewIvHabitRadioExpert;

  private View viewTvExpertPointSkip;

  private View viewLayoutHeaderRight;

  private View viewLayoutHeaderBack;

  private View viewTvFeedback;

  @UiThread
  public UserHabitSystemEditActivity_ViewBinding(UserHabitSystemEditActivity target) {
    // Uses the window's decor view as the root, so each id is searched through the activity's
    // whole view tree. The content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHabitSystemEditActivity_ViewBinding(final UserHabitSystemEditActivity target,
      View source) {
    // Stored before any lookup so that unbind can later reach the same activity.
    this.target = target;

    View view;
    // Each findRequired call throws IllegalStateException, naming the field or method from the
    // description string, when the id is absent. The AsType and castView steps throw when the view
    // has another class. A layout missing any of these ids therefore fails at bind time rather
    // than later with a null field.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    view = Utils.findRequiredView(source, R.id.item_habit_repeat_type, "field 'mItemHabitRepeatType' and method 'onRepeatType'");
    target.mItemHabitRepeatType = Utils.castView(view, R.id.item_habit_repeat_type, "field 'mItemHabitRepeatType'", MyItemView.class);
    viewItemHabitRepeatType = view;
    // The listeners are anonymous classes that capture target, which is why that parameter is
    // final. DebouncingOnClickListener drops a click that arrives before the previous one has been
    // reset, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatType();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_habit_repeat_date, "field 'mItemHabitRepeatDate' and method 'onRepeatDate'");
    target.mItemHabitRepeatDate = Utils.castView(view, R.id.item_habit_repeat_date, "field 'mItemHabitRepeatDate'", MyItemView.class);
    viewItemHabitRepeatDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatDate();
      }
    });
    view = Utils.findRequiredView(source, R.id.item_habit_repeat_time, "field 'mItemHabitRepeatTime' and method 'onRepeatTime'");
    target.mItemHabitRepeatTime = Utils.castView(view, R.id.item_habit_repeat_time, "field 'mItemHabitRepeatTime'", MyItemView.class);
    viewItemHabitRepeatTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRepeatTime();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_habit_alarm, "field 'mLayoutAlarm' and method 'onRingSelect'");
    target.mLayoutAlarm = Utils.castView(view, R.id.layout_habit_alarm, "field 'mLayoutAlarm'", LinearLayout.class);
    viewLayoutAlarm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRingSelect();
      }
    });
    // The alarm-play layout and the two radio images share onViewClicked(View) and pass in the
    // clicked view. That handler must tell them apart through v, for example by its id.
    view = Utils.findRequiredView(source, R.id.layout_habit_alarl_play, "field 'mLalyoutAlarmPlay' and method 'onViewClicked'");
    target.mLalyoutAlarmPlay = Utils.castView(view, R.id.layout_habit_alarl_play, "field 'mLalyoutAlarmPlay'", LinearLayout.class);
    viewLayoutAlarmPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_habit_radio_response, "field 'mIvHabitRadioResponse' and method 'onViewClicked'");
    target.mIvHabitRadioResponse = Utils.castView(view, R.id.iv_habit_radio_response, "field 'mIvHabitRadioResponse'", ImageView.class);
    viewIvHabitRadioResponse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_habit_radio_expert, "field 'mIvHabitRadioExpert' and method 'onViewClicked'");
    target.mIvHabitRadioExpert = Utils.castView(view, R.id.iv_habit_radio_expert, "field 'mIvHabitRadioExpert'", ImageView.class);
    viewIvHabitRadioExpert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The views from here to the skip text, and those after it, are only stored. They get no
    // listener, so this object keeps no field for them.
    target.mIvHabitAlarm = Utils.findRequiredViewAsType(source, R.id.iv_habit_alarm, "field 'mIvHabitAlarm'", ImageView.class);
    target.mTvHabitKidContent = Utils.findRequiredViewAsType(source, R.id.tv_habit_kid_content, "field 'mTvHabitKidContent'", VerticalScrollTextView.class);
    target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
    target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
    target.mTvHabitPointTitle = Utils.findRequiredViewAsType(source, R.id.tv_habit_point, "field 'mTvHabitPointTitle'", TextView.class);
    // The skip text is both stored on the activity and given a listener, so it needs a field here
    // as well as on the target.
    view = Utils.findRequiredView(source, R.id.tv_expert_point_skip, "field 'mTvExpertPointSkip' and method 'expertPointSkip'");
    target.mTvExpertPointSkip = Utils.castView(view, R.id.tv_expert_point_skip, "field 'mTvExpertPointSkip'", TextView.class);
    viewTvExpertPointSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expertPointSkip();
      }
    });
    target.mTvAlarmTitle = Utils.findRequiredViewAsType(source, R.id.tv_habit_alarm_title, "field 'mTvAlarmTitle'", TextView.class);
    target.mTvAlarmContent = Utils.findRequiredViewAsType(source, R.id.tv_habit_alarm_content, "field 'mTvAlarmContent'", TextView.class);
    target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", JZVideoPlayerStandard.class);
    target.mSbPlayer = Utils.findRequiredViewAsType(source, R.id.sb_player, "field 'mSbPlayer'", AppCompatSeekBar.class);
    target.mLayoutRadio = Utils.findRequiredViewAsType(source, R.id.layout_radio, "field 'mLayoutRadio'", ConstraintLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mTvHabitResponseTitle = Utils.findRequiredViewAsType(source, R.id.tv_habit_response_title, "field 'mTvHabitResponseTitle'", TextView.class);
    target.mLayoutNormal = Utils.findRequiredViewAsType(source, R.id.layout_normal, "field 'mLayoutNormal'", LinearLayout.class);
    target.mLayoutForenotice = Utils.findRequiredViewAsType(source, R.id.layout_forenotice, "field 'mLayoutForenotice'", LinearLayout.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    // This view is looked up only for its click and calls the no-argument onViewClicked()
    // overload, not the View overload used above. The activity cannot get this view through that
    // handler's parameter.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClicked'");
    viewLayoutHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The back and feedback views follow the same click-only pattern: they have no activity field,
    // and the reference kept here is the only one unbind can use.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewLayoutHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onFeedback'");
    viewTvFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local before clearing the field lets the rest of the method use it. A
    // second call then sees null and throws.
    UserHabitSystemEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views. Any activity code that
    // touches them after unbind sees null.
    target.mHeaderView = null;
    target.mItemHabitRepeatType = null;
    target.mItemHabitRepeatDate = null;
    target.mItemHabitRepeatTime = null;
    target.mLayoutAlarm = null;
    target.mLalyoutAlarmPlay = null;
    target.mIvHabitRadioResponse = null;
    target.mIvHabitRadioExpert = null;
    target.mIvHabitAlarm = null;
    target.mTvHabitKidContent = null;
    target.mTvCurrentTime = null;
    target.mTvTotalTime = null;
    target.mTvHabitPointTitle = null;
    target.mTvExpertPointSkip = null;
    target.mTvAlarmTitle = null;
    target.mTvAlarmContent = null;
    target.mVideoPlayer = null;
    target.mSbPlayer = null;
    target.mLayoutRadio = null;
    target.mScrollView = null;
    target.mRecyclerView = null;
    target.mImageView = null;
    target.mTvHabitResponseTitle = null;
    target.mLayoutNormal = null;
    target.mLayoutForenotice = null;
    target.mProgressLayout = null;

    // Each listener holds the activity, so removing it stops a view that outlives the activity
    // from keeping the activity reachable. These fields are dereferenced without null checks. That
    // holds because the constructor either sets all eleven or throws before the object is
    // returned.
    viewItemHabitRepeatType.setOnClickListener(null);
    viewItemHabitRepeatType = null;
    viewItemHabitRepeatDate.setOnClickListener(null);
    viewItemHabitRepeatDate = null;
    viewItemHabitRepeatTime.setOnClickListener(null);
    viewItemHabitRepeatTime = null;
    viewLayoutAlarm.setOnClickListener(null);
    viewLayoutAlarm = null;
    viewLayoutAlarmPlay.setOnClickListener(null);
    viewLayoutAlarmPlay = null;
    viewIvHabitRadioResponse.setOnClickListener(null);
    viewIvHabitRadioResponse = null;
    viewIvHabitRadioExpert.setOnClickListener(null);
    viewIvHabitRadioExpert = null;
    viewTvExpertPointSkip.setOnClickListener(null);
    viewTvExpertPointSkip = null;
    viewLayoutHeaderRight.setOnClickListener(null);
    viewLayoutHeaderRight = null;
    viewLayoutHeaderBack.setOnClickListener(null);
    viewLayoutHeaderBack = null;
    viewTvFeedback.setOnClickListener(null);
    viewTvFeedback = null;
  }
}
