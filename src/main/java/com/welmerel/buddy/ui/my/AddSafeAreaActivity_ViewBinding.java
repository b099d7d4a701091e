/*
 * Binds the add-safe-area screen to AddSafeAreaActivity. Fourteen views go straight into activity
 * fields, four more are fields that also take clicks, and four views only take clicks. Six of the
 * click sources pass the tapped view to onViewClicked, which can tell them apart by id; the
 * header's right frame calls rightClick and the back image calls onBack, both without the view.
 * Each clickable view is also kept in a private field of this binding, so unbind can clear the
 * activity's fields first and then remove all eight listeners.
 */
package com.welmerel.buddy.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.welmerel.buddy.R;

/**
 * Connects AddSafeAreaActivity's fields and click handlers to its views; unbind() reverses every
 * binding made here.
 */
public class AddSafeAreaActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It becomes null in unbind, which is how a second unbind is detected.
   */
  private AddSafeAreaActivity target;
  /**
   * These eight views are held only so unbind can remove their listeners; the activity keeps its
   * own fields for four of them.
   */
  private View viewHideWindow;
  private View viewHeaderRight;
  private View viewTime;
  private View viewWeek;
  private View viewBack;
  private View viewEditName;
  private View viewSaveMap;
  private View viewSaveSafe;

  /**
   * Uses the window's decor view as the lookup root, so every id below must be in the activity's
   * content.
   */
  @UiThread
  public AddSafeAreaActivity_ViewBinding(AddSafeAreaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below throws IllegalStateException, naming the quoted field or method, if the id
   * is not under source or the view is not of the requested type. A layout change that drops one
   * of these ids therefore fails when the activity binds, not later.
   */
  @UiThread
  public AddSafeAreaActivity_ViewBinding(final AddSafeAreaActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.mtvTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mtvTitle'", TextView.class);
    target.linSafeInfo = Utils.findRequiredViewAsType(source, R.id.lin_safe_info, "field 'linSafeInfo'", LinearLayout.class);
    target.mtvAddSafeTips = Utils.findRequiredViewAsType(source, R.id.tv_add_safe_tips, "field 'mtvAddSafeTips'", TextView.class);
    target.imgEditSafeName = Utils.findRequiredViewAsType(source, R.id.img_edit_safe_name, "field 'imgEditSafeName'", ImageView.class);
    target.tvMetre = Utils.findRequiredViewAsType(source, R.id.tv_metre, "field 'tvMetre'", TextView.class);
    target.tvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'tvRange'", TextView.class);
    target.mCbStatus = Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'mCbStatus'", CheckBox.class);
    target.relCheck = Utils.findRequiredViewAsType(source, R.id.rel_check, "field 'relCheck'", RelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seek_bar, "field 'seekBar'", AppCompatSeekBar.class);
    target.tvSafeName = Utils.findRequiredViewAsType(source, R.id.tv_safe_name, "field 'tvSafeName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.linRadiusRange = Utils.findRequiredViewAsType(source, R.id.lin_radius_range, "field 'linRadiusRange'", LinearLayout.class);
    // These four views are both activity fields and click sources, so they are found once as plain
    // Views and then cast, keeping a single lookup per id.
    view = Utils.findRequiredView(source, R.id.img_hide_window, "field 'imgHideWindow' and method 'onViewClicked'");
    target.imgHideWindow = Utils.castView(view, R.id.img_hide_window, "field 'imgHideWindow'", ImageView.class);
    viewHideWindow = view;
    // ButterKnife's debouncing listener drops a click that comes before the previous click's frame
    // has passed. Its enabled flag is shared by every such listener, so a tap here also briefly
    // blocks taps on the other bound views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // rightClick takes no arguments, so the clicked view is not forwarded here, unlike the
    // onViewClicked handlers.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "field 'mFrameLayout' and method 'rightClick'");
    target.mFrameLayout = Utils.castView(view, R.id.layout_header_right, "field 'mFrameLayout'", FrameLayout.class);
    viewHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_time, "field 'relTime' and method 'onViewClicked'");
    target.relTime = Utils.castView(view, R.id.rel_time, "field 'relTime'", RelativeLayout.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_week, "field 'relWeek' and method 'onViewClicked'");
    target.relWeek = Utils.castView(view, R.id.rel_week, "field 'relWeek'", RelativeLayout.class);
    viewWeek = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back image is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
    // The edit-name row and the two save buttons below are click-only as well. They reach the same
    // onViewClicked as the hide, time and week views, so that method must switch on all six ids.
    view = Utils.findRequiredView(source, R.id.lin_edit_name, "method 'onViewClicked'");
    viewEditName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_map, "method 'onViewClicked'");
    viewSaveMap = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_safe, "method 'onViewClicked'");
    viewSaveSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must run at most once, on the UI thread, because it both clears the activity's view fields and
   * removes listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before anything else, so a second call
    // throws at once instead of clearing fields again.
    AddSafeAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that touches these fields gets null, so nothing may use views
    // once unbind has run.
    target.mapView = null;
    target.mtvTitle = null;
    target.linSafeInfo = null;
    target.mtvAddSafeTips = null;
    target.imgEditSafeName = null;
    target.tvMetre = null;
    target.tvRange = null;
    target.mCbStatus = null;
    target.relCheck = null;
    target.seekBar = null;
    target.tvSafeName = null;
    target.tvTime = null;
    target.tvWeek = null;
    target.linRadiusRange = null;
    target.imgHideWindow = null;
    target.mFrameLayout = null;
    target.relTime = null;
    target.relWeek = null;

    // Removing each listener drops the anonymous listener's reference to the activity, and each
    // held view is then released.
    viewHideWindow.setOnClickListener(null);
    viewHideWindow = null;
    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewEditName.setOnClickListener(null);
    viewEditName = null;
    viewSaveMap.setOnClickListener(null);
    viewSaveMap = null;
    viewSaveSafe.setOnClickListener(null);
    viewSaveSafe = null;
  }
}
