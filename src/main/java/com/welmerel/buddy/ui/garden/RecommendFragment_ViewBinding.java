/*
 * Binds seven view fields of RecommendFragment from its layout and sends clicks on both activity
 * images to target.startActivities with the clicked view. Those two views are also kept in their
 * own fields, so unbind can remove their click listeners after it sets the fragment's fields to
 * null. After unbind, target is null and a second call throws IllegalStateException.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.RxTextViewVertical;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * Kept only so unbind can detach this view's click listener; viewIvActivity serves the same
   * purpose for the other image.
   */
  private View viewImgActivity;

  private View viewIvActivity;

  @UiThread
  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", BGABanner.class);
    View view;
    // The view is looked up first and cast separately because the uncast view is also needed for
    // the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.img_activity, "field 'mImgActivity' and method 'startActivities'");
    target.mImgActivity = Utils.castView(view, R.id.img_activity, "field 'mImgActivity'", ImageView.class);
    viewImgActivity = view;
    // The debouncing listener ignores further clicks until it enables itself again on a later
    // main-loop post, so a quick double tap calls startActivities only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both images call the same method, so startActivities has to tell them apart by the view
        // it is given.
        target.startActivities(v);
      }
    });
    target.mRunTextView = Utils.findRequiredViewAsType(source, R.id.runTextView, "field 'mRunTextView'", RxTextViewVertical.class);
    view = Utils.findRequiredView(source, R.id.iv_activity, "field 'mIvActivity' and method 'startActivities'");
    target.mIvActivity = Utils.castView(view, R.id.iv_activity, "field 'mIvActivity'", ImageView.class);
    viewIvActivity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startActivities(v);
      }
    });
    target.mLayoutHomeActivity = Utils.findRequiredViewAsType(source, R.id.layout_home_activity, "field 'mLayoutHomeActivity'", LinearLayout.class);
    target.mLayoutRecommend = Utils.findRequiredViewAsType(source, R.id.layout_recommend, "field 'mLayoutRecommend'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mImgActivity = null;
    target.mRunTextView = null;
    target.mIvActivity = null;
    target.mLayoutHomeActivity = null;
    target.mLayoutRecommend = null;
    target.mRefreshLayout = null;

    // The listeners are removed because they hold the fragment. Once cleared, neither view still
    // points to a fragment whose view is gone.
    viewImgActivity.setOnClickListener(null);
    viewImgActivity = null;
    viewIvActivity.setOnClickListener(null);
    viewIvActivity = null;
  }
}
