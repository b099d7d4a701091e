/*
 * Connects ActivitiesActivity to its layout. The constructor looks up each bound view by id,
 * stores it in the activity's fields and attaches debounced click listeners that call onBack and
 * onRight. unbind reverses all of this. The two clickable views are kept here only so that unbind
 * can detach their listeners. If a view is missing from the layout, the lookup throws, and the
 * message names the field or method that needed it.
 */
package com.welmerel.buddy.ui.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class ActivitiesActivity_ViewBinding implements Unbinder {
  private ActivitiesActivity target;

  private View headerBackView;

  private View headerRightView;

  @UiThread
  public ActivitiesActivity_ViewBinding(ActivitiesActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitiesActivity_ViewBinding(final ActivitiesActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRadioButtonNow = Utils.findRequiredViewAsType(source, R.id.radioButton_now, "field 'mRadioButtonNow'", RadioButton.class);
    target.mRadioButtonExpired = Utils.findRequiredViewAsType(source, R.id.radioButton_expired, "field 'mRadioButtonExpired'", RadioButton.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mLayoutContains = Utils.findRequiredViewAsType(source, R.id.layout_contains, "field 'mLayoutContains'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
    headerBackView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on back does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onRight'");
    headerRightView = view;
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
    ActivitiesActivity target = this.target;
    // A second unbind fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so that the activity no longer refers to the views after
    // unbinding.
    target.mHeaderView = null;
    target.mRadioButtonNow = null;
    target.mRadioButtonExpired = null;
    target.mRadioGroup = null;
    target.mLayoutContains = null;

    // Each listener is removed before its reference is dropped, so these views stop calling into
    // the activity.
    headerBackView.setOnClickListener(null);
    headerBackView = null;
    headerRightView.setOnClickListener(null);
    headerRightView = null;
  }
}
