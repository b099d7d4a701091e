/*
 * Binds the expert detail screen's views from a layout root into ExpertDetailActivity's fields and
 * routes clicks on three views to its handlers: the header back area to onViewClicked, the mode
 * image to onChangeClicked and the detail area to expertDetailClick. Two of the clicked views are
 * also stored in activity fields, so one lookup serves both the field and the listener. unbind
 * nulls every field set here, removes the three listeners and may run only once.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.NoScrollViewPager;
import com.welmerel.buddy.utils.RoundProgressBar;

public class ExpertDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; it doubles as the already-cleared flag.
   */
  private ExpertDetailActivity target;

  /**
   * Each listener view is kept so unbind can detach its listener.
   */
  private View viewHeaderBack;

  private View viewChangeMode;

  /**
   * The detail area is not an activity field, so this is the only reference to it.
   */
  private View viewExpertDetail;

  @UiThread
  public ExpertDetailActivity_ViewBinding(ExpertDetailActivity target) {
    // Binds against the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpertDetailActivity_ViewBinding(final ExpertDetailActivity target, View source) {
    this.target = target;

    View view;
    target.mUcZoomiv = Utils.findRequiredViewAsType(source, R.id.uc_zoomiv, "field 'mUcZoomiv'", SimpleDraweeView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field and the click; castView then checks the type and fails with
    // the quoted name if the view is not a FrameLayout.
    view = Utils.findRequiredView(source, R.id.layout_header_back, "field 'mTvReturn' and method 'onViewClicked'");
    target.mTvReturn = Utils.castView(view, R.id.layout_header_back, "field 'mTvReturn'", FrameLayout.class);
    viewHeaderBack = view;
    // Debouncing filters rapid repeat taps, so finish runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTitleUcTitle = Utils.findRequiredViewAsType(source, R.id.title_uc_title, "field 'mTitleUcTitle'", TextView.class);
    target.mTvExpertIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_expert_introduce, "field 'mTvExpertIntroduce'", TextView.class);
    target.mTvExpertName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'mTvExpertName'", TextView.class);
    target.mUcProgressbar = Utils.findRequiredViewAsType(source, R.id.uc_progressbar, "field 'mUcProgressbar'", RoundProgressBar.class);
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'mTitleLayout'", RelativeLayout.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    // Bound as a plain View; the activity uses it only as the popup anchor.
    target.v_space = Utils.findRequiredView(source, R.id.v_space, "field 'v_space'");
    target.mUcViewpager = Utils.findRequiredViewAsType(source, R.id.uc_viewpager, "field 'mUcViewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.img_change_mode, "field 'mImgChangeMode' and method 'onChangeClicked'");
    target.mImgChangeMode = Utils.castView(view, R.id.img_change_mode, "field 'mImgChangeMode'", ImageView.class);
    viewChangeMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeClicked();
      }
    });
    // Required even though no field holds it, so a layout missing this ID fails binding.
    view = Utils.findRequiredView(source, R.id.lin_expert_detail, "method 'expertDetailClick'");
    viewExpertDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expertDetailClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertDetailActivity target = this.target;
    // A second call throws rather than nulling an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUcZoomiv = null;
    target.mToolbar = null;
    target.mTvReturn = null;
    target.mTitleUcTitle = null;
    target.mTvExpertIntroduce = null;
    target.mTvExpertName = null;
    target.mUcProgressbar = null;
    target.mTitleLayout = null;
    target.mAppbarLayout = null;
    target.mTabLayout = null;
    target.v_space = null;
    target.mUcViewpager = null;
    target.mImgChangeMode = null;

    // Removing the listeners drops the anonymous classes' hold on the activity.
    viewHeaderBack.setOnClickListener(null);
    viewHeaderBack = null;
    viewChangeMode.setOnClickListener(null);
    viewChangeMode = null;
    viewExpertDetail.setOnClickListener(null);
    viewExpertDetail = null;
  }
}
