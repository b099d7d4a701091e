/*
 * Binds UserInfoActivity's annotated fields to views in its layout and routes the circle-list and
 * back clicks to onCircleList and onBack. The single-argument constructor binds against the
 * window's decor view, so it only works after the content view is set. unbind releases fields and
 * listeners and throws if it is called a second time.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    /**
     * Kept only so unbind can remove its click listener.
     */
    private View viewCircleList;
    private View viewHeaderBack;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is missing or the view has the wrong type,
        // and the message names the field.
        target.mIvHeader = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'mIvHeader'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mIvSex = Utils.findRequiredViewAsType(source, R.id.iv_sex, "field 'mIvSex'", ImageView.class);
        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
        target.mTvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'mTvIndustry'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // One lookup serves both the field and the click handler, so castView checks its type
        // separately before assigning mLayoutCircleList.
        view = Utils.findRequiredView(source, R.id.layout_circle_list, "field 'mLayoutCircleList' and method 'onCircleList'");
        target.mLayoutCircleList = Utils.castView(view, R.id.layout_circle_list, "field 'mLayoutCircleList'", RelativeLayout.class);
        viewCircleList = view;
        // The debouncing listener ignores repeated taps that arrive while a click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCircleList();
            }
        });
        // The back view is stored only for listener removal, not as an activity field.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewHeaderBack = view;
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
        UserInfoActivity target = this.target;
        // Clearing target before the fields makes any second unbind fail at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the activity so it stops holding the views after unbinding.
        target.mIvHeader = null;
        target.mTvName = null;
        target.mIvSex = null;
        target.mIvBg = null;
        target.mTvAddress = null;
        target.mTvBirthday = null;
        target.mTvIndustry = null;
        target.mRecyclerView = null;
        target.mLayoutCircleList = null;

        // Removing the listeners drops the views' references back to the activity.
        viewCircleList.setOnClickListener(null);
        this.viewCircleList = null;
        viewHeaderBack.setOnClickListener(null);
        this.viewHeaderBack = null;
    }
}
