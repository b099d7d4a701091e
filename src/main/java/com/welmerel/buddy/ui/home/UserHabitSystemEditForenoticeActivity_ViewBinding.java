/*
 * Connects the activity's views and click handlers by resource id. The constructor looks up each
 * required view under source (the window's decor view by default) and assigns it to the matching
 * activity field. For each clickable view it keeps a reference and attaches a
 * DebouncingOnClickListener that calls the matching handler. unbind reverses this, nulling the
 * activity's fields and removing every listener, and can run only once.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

public class UserHabitSystemEditForenoticeActivity_ViewBinding implements Unbinder {
    private UserHabitSystemEditForenoticeActivity target;

    /**
     * These view references are kept only so that unbind can remove their click listeners.
     */
    private View viewRepeatType;
    private View viewRepeatDate;
    private View viewRepeatTime;
    private View viewAlarmPlay;
    private View viewAlarm;
    private View viewHeaderRight;
    private View viewHeaderBack;
    private View viewFeedback;

    @UiThread
    public UserHabitSystemEditForenoticeActivity_ViewBinding(UserHabitSystemEditForenoticeActivity target) {
        // Uses the window's decor view as the search root, so ids anywhere in the activity's
        // layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserHabitSystemEditForenoticeActivity_ViewBinding(final UserHabitSystemEditForenoticeActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong type raises an error, and the description string
        // names the field and method in the message.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        view = Utils.findRequiredView(source, R.id.item_habit_repeat_type, "field 'mItemHabitRepeatType' and method 'onRepeatType'");
        target.mItemHabitRepeatType = Utils.castView(view, R.id.item_habit_repeat_type, "field 'mItemHabitRepeatType'", MyItemView.class);
        viewRepeatType = view;
        // The debouncing listener ignores further clicks that arrive before the first one has been
        // handled, so a double tap opens one picker.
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
        target.mTvHabitAlarmTitle = Utils.findRequiredViewAsType(source, R.id.tv_habit_alarm_title, "field 'mTvHabitAlarmTitle'", TextView.class);
        target.mIvHabitAlarm = Utils.findRequiredViewAsType(source, R.id.iv_habit_alarm, "field 'mIvHabitAlarm'", ImageView.class);
        // The play button calls the onViewClicked(View) overload, while the header-right save
        // button below calls the no-argument onViewClicked; the two overloads must not be swapped.
        view = Utils.findRequiredView(source, R.id.layout_habit_alarl_play, "field 'mLayoutHabitAlarlPlay' and method 'onViewClicked'");
        target.mLayoutHabitAlarlPlay = Utils.castView(view, R.id.layout_habit_alarl_play, "field 'mLayoutHabitAlarlPlay'", LinearLayout.class);
        viewAlarmPlay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvHabitAlarmContent = Utils.findRequiredViewAsType(source, R.id.tv_habit_alarm_content, "field 'mTvHabitAlarmContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_habit_alarm, "field 'mLayoutHabitAlarm' and method 'onRingSelect'");
        target.mLayoutHabitAlarm = Utils.castView(view, R.id.layout_habit_alarm, "field 'mLayoutHabitAlarm'", LinearLayout.class);
        viewAlarm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRingSelect();
            }
        });
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mLayoutForenotice = Utils.findRequiredViewAsType(
                source, R.id.layout_forenotice, "field 'mLayoutForenotice'", LinearLayout.class);
        // The header buttons and feedback text have no activity field; only their listeners are
        // bound.
        view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClicked'");
        viewHeaderRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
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
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onFeedback'");
        viewFeedback = view;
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
        UserHabitSystemEditForenoticeActivity target = this.target;
        // The target is nulled first, so a second unbind call fails with "Bindings already
        // cleared.".
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mItemHabitRepeatType = null;
        target.mItemHabitRepeatDate = null;
        target.mItemHabitRepeatTime = null;
        target.mTvHabitAlarmTitle = null;
        target.mIvHabitAlarm = null;
        target.mLayoutHabitAlarlPlay = null;
        target.mTvHabitAlarmContent = null;
        target.mLayoutHabitAlarm = null;
        target.mRecyclerView = null;
        target.mScrollView = null;
        target.mLayoutForenotice = null;

        // Removing the listeners stops the views from calling back into the activity after
        // unbinding.
        viewRepeatType.setOnClickListener(null);
        viewRepeatType = null;
        viewRepeatDate.setOnClickListener(null);
        viewRepeatDate = null;
        viewRepeatTime.setOnClickListener(null);
        viewRepeatTime = null;
        viewAlarmPlay.setOnClickListener(null);
        viewAlarmPlay = null;
        viewAlarm.setOnClickListener(null);
        viewAlarm = null;
        viewHeaderRight.setOnClickListener(null);
        viewHeaderRight = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
    }
}
