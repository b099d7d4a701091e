/*
 * Connects a GardenFragment to its inflated view tree. The constructor looks up the header-right
 * image and the tab layout by id and stores them in the fragment's fields. It then makes clicks on
 * the header-right area and the search field call onRight and onSearch. unbind reverses this,
 * clearing the fields and listeners so the views no longer reach the fragment.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class GardenFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  private GardenFragment target;

  private View viewHeaderRight;

  private View viewSearch;

  @UiThread
  public GardenFragment_ViewBinding(final GardenFragment target, View source) {
    this.target = target;

    View view;
    target.mIvHeaderRight = Utils.findRequiredViewAsType(source, R.id.iv_header_right, "field 'mIvHeaderRight'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onRight'");
    viewHeaderRight = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the view's queue
    // has run, so a quick double tap calls onRight once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRight();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_search, "method 'onSearch'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GardenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvHeaderRight = null;
    target.mTabLayout = null;

    viewHeaderRight.setOnClickListener(null);
    viewHeaderRight = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
