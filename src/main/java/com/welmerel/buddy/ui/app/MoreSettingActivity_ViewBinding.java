/*
 * Connects MoreSettingActivity to its layout. The constructor looks up six views by id, stores
 * them in the activity's fields and attaches click listeners that forward to onViewClicked, onBack
 * and onRight. The three clicked views are kept so that unbind can detach their listeners and drop
 * every reference. Unbind can run only once per binding.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.MyItemCheckBox;
import com.welmerel.buddy.view.MyItemView;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  /**
   * Held only so that unbind can remove this view's listener.
   */
  private View viewSceneMode;

  private View viewHeaderBack;

  private View viewHeaderRight;

  @UiThread
  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the window's decor view as the root, so every id must exist somewhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoreSettingActivity_ViewBinding(final MoreSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.mItemAutoAnswer = Utils.findRequiredViewAsType(source, R.id.item_auto_answer, "field 'mItemAutoAnswer'", MyItemCheckBox.class);
    target.mItemRefuseCall = Utils.findRequiredViewAsType(source, R.id.item_refuse_call, "field 'mItemRefuseCall'", MyItemCheckBox.class);
    target.mItemCallLocation = Utils.findRequiredViewAsType(source, R.id.item_call_location, "field 'mItemCallLocation'", MyItemCheckBox.class);
    target.mItemShutdownLocation = Utils.findRequiredViewAsType(source, R.id.item_shutdown_location, "field 'mItemShutdownLocation'", MyItemCheckBox.class);
    target.mItemElectricity = Utils.findRequiredViewAsType(source, R.id.item_electricity, "field 'mItemElectricity'", MyItemCheckBox.class);
    // The scene mode view is both stored in a field and wired to onViewClicked, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.item_scene_mode, "field 'mItemSceneMode' and method 'onViewClicked'");
    target.mItemSceneMode = Utils.castView(view, R.id.item_scene_mode, "field 'mItemSceneMode'", MyItemView.class);
    viewSceneMode = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Header back and right are not stored on the activity; they are looked up only to attach
    // their click handlers.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    viewHeaderBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onRight'");
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRight();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingActivity target = this.target;
    // A second unbind throws instead of running again over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields lets the views be released even if the activity object lives
    // on.
    target.mItemAutoAnswer = null;
    target.mItemRefuseCall = null;
    target.mItemCallLocation = null;
    target.mItemShutdownLocation = null;
    target.mItemElectricity = null;
    target.mItemSceneMode = null;

    viewSceneMode.setOnClickListener(null);
    viewSceneMode = null;
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
  }
}
