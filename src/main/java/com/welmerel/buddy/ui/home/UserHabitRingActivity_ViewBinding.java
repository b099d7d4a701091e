/*
 * Looks up the ring page's header, list and progress views in the activity's decor view and
 * assigns them to its fields. Clicks on the back layout go to onBack and clicks on the confirm
 * button go to onConfirm, each through a debouncing listener. unbind clears the fields and both
 * listeners, and a second call throws IllegalStateException.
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
import com.vlonjatg.progressactivity.ProgressLinearLayout;

/**
 * Binds the header, list and progress views, and wires the back layout to onBack and the confirm
 * button to onConfirm.
 */
public class UserHabitRingActivity_ViewBinding implements Unbinder {
  private UserHabitRingActivity target;

  /**
   * Both clickable views are kept so unbind can remove their listeners.
   */
  private View viewHeaderBack;

  private View viewConfirm;

  @UiThread
  public UserHabitRingActivity_ViewBinding(UserHabitRingActivity target) {
    // With no root view given, the activity's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserHabitRingActivity_ViewBinding(final UserHabitRingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is missing or has another type, so a layout change
    // fails when the page opens.
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    // The debouncing listener drops a tap that comes too soon after the last one, so the page is
    // not finished twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
    viewConfirm = view;
    // Debouncing also keeps a double tap on confirm from setting the result twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserHabitRingActivity target = this.target;
    // target is null only after an earlier unbind, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so this binding stops holding the activity.
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mProgressLayout = null;

    // Both listeners are removed so neither view keeps a reference to the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
