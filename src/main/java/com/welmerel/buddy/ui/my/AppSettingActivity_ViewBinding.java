/*
 * Looks up seven views of AppSettingActivity's layout and gives each a debounced click listener.
 * The about, feedback, problem, invite and version items pass the tapped view to onViewClicked,
 * the logout button calls onLogout, and the header back area calls onBack. Only the version item
 * is also stored in an activity field. Each view is kept here so unbind can null that one field
 * and then detach all seven listeners.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.MyItemView;

/**
 * Binds AppSettingActivity's items and routes their clicks; unbind removes the listeners again.
 */
public class AppSettingActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the constructor sets it and unbind checks it.
   */
  private AppSettingActivity target;

  /**
   * This field and the six below are held only so unbind can remove the listeners from them.
   */
  private View aboutView;

  private View feedbackView;

  private View problemView;

  private View inviteView;

  private View versionView;

  private View logoutView;

  private View headerBackView;

  @UiThread
  public AppSettingActivity_ViewBinding(AppSettingActivity target) {
    // The decor view is the lookup root, so every id below must be in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSettingActivity_ViewBinding(final AppSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming onViewClicked if the id is not under the decor view, so
    // a missing item stops the screen at bind time.
    view = Utils.findRequiredView(source, R.id.item_app_about, "method 'onViewClicked'");
    aboutView = view;
    // Debounced, so a double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_app_feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_app_problem, "method 'onViewClicked'");
    problemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_app_invite, "method 'onViewClicked'");
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The version item is both a field (for its content and red dot) and a click source.
    view = Utils.findRequiredView(source, R.id.item_app_version, "field 'mItemAppVersion' and method 'onViewClicked'");
    // The cast throws IllegalStateException if the view with this id is not a MyItemView.
    target.mItemAppVersion = Utils.castView(view, R.id.item_app_version, "field 'mItemAppVersion'", MyItemView.class);
    versionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The logout button calls onLogout, which only shows the confirm dialog; nothing is cleared
    // until the user confirms.
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    // The back area has no activity field and is bound for its click alone.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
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
    AppSettingActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // mItemAppVersion is the only activity field this binding sets, so it is the only one cleared.
    target.mItemAppVersion = null;

    // Each listener is removed before the reference is dropped, so a view that outlives the
    // binding holds no path back to the activity.
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    problemView.setOnClickListener(null);
    problemView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    versionView.setOnClickListener(null);
    versionView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
  }
}
