/*
 * Fills the view fields of DeviceFamilyActivity from its layout and sends clicks on the header
 * back area to onBack. Each field is looked up by id and checked against its type, failing if the
 * view is missing or of another type. Only the back view is stored, since its listener is the one
 * that unbind has to remove. unbind may be called once; a second call throws.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class DeviceFamilyActivity_ViewBinding implements Unbinder {
    private DeviceFamilyActivity activity;
    private View backView;

    /**
     * The decor view is the root, so ids are searched across the whole window.
     */
    @UiThread
    public DeviceFamilyActivity_ViewBinding(DeviceFamilyActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public DeviceFamilyActivity_ViewBinding(final DeviceFamilyActivity activity, View source) {
        this.activity = activity;

        activity.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
        activity.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", Button.class);
        activity.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onBack();
            }
        });
    }

    /**
     * Nulling activity first makes a repeat call throw; the fields are then cleared and the back
     * listener, which captures the activity, is removed.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceFamilyActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mHeaderView = null;
        activity.mRecyclerView = null;
        activity.mRefreshLayout = null;
        activity.mBtnAdd = null;
        activity.mProgressLayout = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
