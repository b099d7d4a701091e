/*
 * Binds GroupMemberListActivity's header, list, search box, letter hint and sidebar to its fields
 * and routes clicks: both header layouts go to onViewClick with the clicked view, and the everyone
 * row goes to onAtAll. unbind nulls every bound field and detaches the three listeners, and may
 * run only once.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

import jiguang.chat.utils.SideBar;

public class GroupMemberListActivity_ViewBinding implements Unbinder {
  private GroupMemberListActivity target;
  /**
   * The three click targets are kept here so unbind can detach their listeners; the back layout
   * has no field on the activity.
   */
  private View headerRightView;
  private View atAllView;
  private View backView;

  @UiThread
  public GroupMemberListActivity_ViewBinding(GroupMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberListActivity_ViewBinding(final GroupMemberListActivity target, View source) {
    this.target = target;

    View view;
    target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.contact_member, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditSearchMember = Utils.findRequiredViewAsType(source, R.id.edit_search_member, "field 'mEditSearchMember'", EditText.class);
    target.mTextHeaderRight = Utils.findRequiredViewAsType(source, R.id.text_header_right, "field 'mTextHeaderRight'", TextView.class);
    // The right header layout is both a field and a click target, so it is found once, cast to
    // FrameLayout for the field and then given its listener.
    view = Utils.findRequiredView(source, R.id.layout_header_right, "field 'mLayoutHeaderRight' and method 'onViewClick'");
    target.mLayoutHeaderRight = Utils.castView(view, R.id.layout_header_right, "field 'mLayoutHeaderRight'", FrameLayout.class);
    headerRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets onViewClick tell the two header layouts apart by ID.
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_at_all, "field 'mLayoutAtAll' and method 'onAtAll'");
    target.mLayoutAtAll = Utils.castView(view, R.id.layout_at_all, "field 'mLayoutAtAll'", LinearLayout.class);
    atAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAtAll();
      }
    });
    target.mTvLetterHint = Utils.findRequiredViewAsType(source, R.id.tv_letter_hint, "field 'mTvLetterHint'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'mSideBar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMemberListActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeaderView = null;
    target.mRecyclerView = null;
    target.mEditSearchMember = null;
    target.mTextHeaderRight = null;
    target.mLayoutHeaderRight = null;
    target.mLayoutAtAll = null;
    target.mTvLetterHint = null;
    target.mSideBar = null;

    // Detaching the listeners stops these views from calling into the activity after unbinding.
    headerRightView.setOnClickListener(null);
    headerRightView = null;
    atAllView.setOnClickListener(null);
    atAllView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
