/*
 * Binds ForbidPeriodActivity's header, refresh layout, list and progress layout from its content
 * view. It also attaches debounced click listeners to the header's right area and back area, which
 * call onViewClicked and onBack. A missing view fails the lookup with a message naming the field
 * or method. unbind works only once: it nulls the target, clears the four view fields and removes
 * both listeners.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ForbidPeriodActivity_ViewBinding implements Unbinder {
    private ForbidPeriodActivity target;
    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View headerRightView;
    private View headerBackView;

    @UiThread
    public ForbidPeriodActivity_ViewBinding(ForbidPeriodActivity target) {
        // Searches the whole window content through the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForbidPeriodActivity_ViewBinding(final ForbidPeriodActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
        // Looked up only to attach the handler, so no field is set.
        View view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClicked'");
        headerRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        headerBackView = view;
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
        ForbidPeriodActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mProgressLayout = null;

        // The listeners are removed so the views stop referencing the activity through the
        // anonymous handlers.
        headerRightView.setOnClickListener(null);

        headerRightView = null;
        headerBackView.setOnClickListener(null);

        headerBackView = null;
    }
}
