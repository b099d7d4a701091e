/*
 * Connects ChildActSearchActivity's annotated fields to views in its layout and routes clicks on
 * the search, close and cancel views to its onViewClicked. Each clickable view is also kept here
 * so that unbind can remove its listener. unbind then clears every field and listener, and it can
 * be called only once.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ChildActSearchActivity_ViewBinding implements Unbinder {
    private ChildActSearchActivity target;

    /**
     * These views are held only so unbind can detach their click listeners.
     */
    private View imgSearchView;
    private View imgCloseView;
    private View tvCancelView;

    @UiThread
    public ChildActSearchActivity_ViewBinding(ChildActSearchActivity target) {
        // Without an explicit root view, lookups start from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildActSearchActivity_ViewBinding(final ChildActSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from the layout. The message names the
        // field and method that needed it.
        view = Utils.findRequiredView(source, R.id.img_search, "field 'mImgSearch' and method 'onViewClicked'");
        target.mImgSearch = Utils.castView(view, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        imgSearchView = view;
        // The debouncing listener filters out rapid repeated clicks before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        imgCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // These views only need lookup and a type check, with no listener attached.
        target.mEditSearchAddress = Utils.findRequiredViewAsType(source, R.id.edit_search_address, "field 'mEditSearchAddress'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildActSearchActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are nulled, any activity code that runs afterwards must check its
        // views for null, as ChildActSearchActivity.hideLoading does.
        target.mImgSearch = null;
        target.mImgClose = null;
        target.mTvCancel = null;
        target.mEditSearchAddress = null;
        target.mRecyclerView = null;
        target.mProgressLayout = null;
        target.mRefreshLayout = null;

        imgSearchView.setOnClickListener(null);
        imgSearchView = null;
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
