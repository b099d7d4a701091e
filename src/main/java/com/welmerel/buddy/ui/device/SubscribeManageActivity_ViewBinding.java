/*
 * Wires a SubscribeManageActivity to its layout. The constructor finds the recycler view, refresh
 * layout and progress layout under a root view, stores them in the activity, and sends clicks on
 * the header back view to onBack through a debouncing listener. unbind clears those fields and the
 * listener exactly once; calling it again throws IllegalStateException.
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
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class SubscribeManageActivity_ViewBinding implements Unbinder {

    private SubscribeManageActivity target;

    /**
     * The only reference to the back view, kept so unbind can detach its listener.
     */
    private View headerBackView;

    @UiThread
    public SubscribeManageActivity_ViewBinding(SubscribeManageActivity target) {
        // Searches the window's decor view, that is, the activity's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SubscribeManageActivity_ViewBinding(final SubscribeManageActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SubscribeManageActivity target = this.target;
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;

        // Removing the listener drops the anonymous class that holds the target, so the view no
        // longer keeps the activity reachable.
        headerBackView.setOnClickListener(null);
        headerBackView = null;
    }
}
