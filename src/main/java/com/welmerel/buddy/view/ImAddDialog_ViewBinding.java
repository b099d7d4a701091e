/*
 * Connects ImAddDialog's three buttons to its fields and routes their clicks to onViewClicked.
 * Each button is found by ID, cast to Button, also stored in a field of this binding and given a
 * debouncing listener. unbind clears the dialog's fields and removes those listeners, and a second
 * unbind throws.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ImAddDialog_ViewBinding implements Unbinder {
  private ImAddDialog target;

  /**
   * Held here so unbind can detach the click listeners after the dialog's own fields are nulled.
   */
  private View viewBtnScan;

  private View viewBtnQuery;

  private View viewTvCancel;

  @UiThread
  public ImAddDialog_ViewBinding(ImAddDialog target) {
    // A dialog has no view of its own, so lookups start at its window's decor view, which holds
    // the content set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImAddDialog_ViewBinding(final ImAddDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_scan, "field 'mBtnScan' and method 'onViewClicked'");
    target.mBtnScan = Utils.castView(view, R.id.btn_scan, "field 'mBtnScan'", Button.class);
    viewBtnScan = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap cannot fire onViewClicked
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'mBtnQuery' and method 'onViewClicked'");
    target.mBtnQuery = Utils.castView(view, R.id.btn_query, "field 'mBtnQuery'", Button.class);
    viewBtnQuery = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", Button.class);
    viewTvCancel = view;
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
    ImAddDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnScan = null;
    target.mBtnQuery = null;
    target.mTvCancel = null;

    viewBtnScan.setOnClickListener(null);
    viewBtnScan = null;
    viewBtnQuery.setOnClickListener(null);
    viewBtnQuery = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
