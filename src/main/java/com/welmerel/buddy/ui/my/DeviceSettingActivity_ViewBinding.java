/*
 * Connects a DeviceSettingActivity to its layout. The constructor looks up nine views by resource
 * id, stores six of them in the activity's MyItemView fields, and gives all nine a debouncing
 * click listener. Eight listeners forward to onViewClicked(View) and the header back view forwards
 * to onBack(). Each of the nine views is also kept in a private field so that unbind() can later
 * remove its listener. The constructor must run before the activity touches those fields, and
 * unbind() may run once afterwards; a second call throws IllegalStateException.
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

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind() sets it to null, and that null value is how
   * a repeated unbind() is detected.
   */
  private DeviceSettingActivity target;

  /**
   * This field and the eight view fields below are held only so that unbind() can clear each
   * view's click listener. The activity never reads them.
   */
  private View forbidPeroidView;

  private View watchWifiView;

  private View lowPowerView;

  private View geofencesView;

  private View unbindView;

  private View sharedFamilyView;

  private View headerBackView;

  private View deviceSearchView;

  private View settingView;

  @UiThread
  public DeviceSettingActivity_ViewBinding(DeviceSettingActivity target) {
    // Searches the window's decor view, so every bound id must exist somewhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // handler in that error message.
    view = Utils.findRequiredView(source, R.id.item_user_forbidPeroid, "field 'mItemUserForbidPeroid' and method 'onViewClicked'");
    // castView fails with the given description if the found view is not a MyItemView, so the
    // layout must use that class for this id.
    target.mItemUserForbidPeroid = Utils.castView(view, R.id.item_user_forbidPeroid, "field 'mItemUserForbidPeroid'", MyItemView.class);
    forbidPeroidView = view;
    // ButterKnife's debouncing listener drops any click on a debounced view until the main thread
    // has run the re-enable it posts after the previous click. This keeps a quick double tap from
    // calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view v, which is what lets one method serve eight
        // different views.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_watch_wifi, "field 'mItemUserWatchWifi' and method 'onViewClicked'");
    target.mItemUserWatchWifi = Utils.castView(view, R.id.item_user_watch_wifi, "field 'mItemUserWatchWifi'", MyItemView.class);
    watchWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_low_power, "field 'mItemUserLowPower' and method 'onViewClicked'");
    target.mItemUserLowPower = Utils.castView(view, R.id.item_user_low_power, "field 'mItemUserLowPower'", MyItemView.class);
    lowPowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_geofences, "field 'mItemUserGeofences' and method 'onViewClicked'");
    target.mItemUserGeofences = Utils.castView(view, R.id.item_user_geofences, "field 'mItemUserGeofences'", MyItemView.class);
    geofencesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_unbind, "field 'mItemUserUnbind' and method 'onViewClicked'");
    target.mItemUserUnbind = Utils.castView(view, R.id.item_user_unbind, "field 'mItemUserUnbind'", MyItemView.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_shared_family, "field 'mItemUserSharedFamily' and method 'onViewClicked'");
    target.mItemUserSharedFamily = Utils.castView(view, R.id.item_user_shared_family, "field 'mItemUserSharedFamily'", MyItemView.class);
    sharedFamilyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view has no activity field and is the only one routed to onBack() instead of
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    // This view and the next one are bound only for their clicks, so no activity field is assigned
    // for them.
    view = Utils.findRequiredView(source, R.id.layout_device_search, "method 'onViewClicked'");
    deviceSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.item_user_setting, "method 'onViewClicked'");
    settingView = view;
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
    // Reads target into a local and nulls the field before any other work, so a second unbind()
    // reaches the throw instead of touching views that were already cleared.
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the six bound item views.
    target.mItemUserForbidPeroid = null;
    target.mItemUserWatchWifi = null;
    target.mItemUserLowPower = null;
    target.mItemUserGeofences = null;
    target.mItemUserUnbind = null;
    target.mItemUserSharedFamily = null;

    // Removes each listener, because every anonymous listener captures target and would otherwise
    // keep the activity reachable from its view.
    forbidPeroidView.setOnClickListener(null);
    forbidPeroidView = null;
    watchWifiView.setOnClickListener(null);
    watchWifiView = null;
    lowPowerView.setOnClickListener(null);
    lowPowerView = null;
    geofencesView.setOnClickListener(null);
    geofencesView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    sharedFamilyView.setOnClickListener(null);
    sharedFamilyView = null;
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    deviceSearchView.setOnClickListener(null);
    deviceSearchView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
