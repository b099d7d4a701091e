/*
 * Routes clicks on the five menu entries of MenuPopupWindow to its single onViewClicked handler.
 * Each entry is looked up by ID under the popup's root, kept in a field here and given a
 * debouncing listener, while the popup itself gets no view fields. unbind removes all five
 * listeners and throws if called a second time.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class MenuPopupWindow_ViewBinding implements Unbinder {
  private MenuPopupWindow target;

  private View viewLinHomeCall;

  private View viewLinHomeChat;

  private View viewLinHomeHistory;

  private View viewLinHomeStep;

  private View viewLinSafeArea;

  /**
   * Lookups run in a fixed order and the first missing ID throws, leaving earlier entries already
   * wired.
   */
  @UiThread
  public MenuPopupWindow_ViewBinding(final MenuPopupWindow target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.lin_home_call, "method 'onViewClicked'");
    viewLinHomeCall = view;
    // Debouncing drops rapid repeat taps, so one tap cannot open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_chat, "method 'onViewClicked'");
    viewLinHomeChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_safe_area, "method 'onViewClicked'");
    viewLinSafeArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_step, "method 'onViewClicked'");
    viewLinHomeStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_home_history, "method 'onViewClicked'");
    viewLinHomeHistory = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail at the check above.
    target = null;

    // Detaching listeners stops the views from calling back into a popup that no longer uses them.
    viewLinHomeCall.setOnClickListener(null);
    viewLinHomeCall = null;
    viewLinHomeChat.setOnClickListener(null);
    viewLinHomeChat = null;
    viewLinSafeArea.setOnClickListener(null);
    viewLinSafeArea = null;
    viewLinHomeStep.setOnClickListener(null);
    viewLinHomeStep = null;
    viewLinHomeHistory.setOnClickListener(null);
    viewLinHomeHistory = null;
  }
}
