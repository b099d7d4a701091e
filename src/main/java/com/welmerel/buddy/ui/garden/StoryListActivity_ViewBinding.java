/*
 * Binds StoryListActivity's annotated fields to the views in its layout and wires the back and
 * player-entry clicks to its methods. The single-argument constructor uses the window's decor view
 * as the root, so it must run after setContentView. unbind clears the fields and listeners exactly
 * once, and a second call throws.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class StoryListActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already released.
     */
    private StoryListActivity target;

    /**
     * Kept only so unbind can remove the click listener from this view.
     */
    private View viewHeaderBack;
    private View viewHeaderRight;

    @UiThread
    public StoryListActivity_ViewBinding(StoryListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StoryListActivity_ViewBinding(final StoryListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required, so a missing id or a view of another type fails here, and the
        // message names the field.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
        target.mImageHeaderRight = Utils.findRequiredViewAsType(source, R.id.image_header_right, "field 'mImageHeaderRight'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewHeaderBack = view;
        // The debouncing listener drops extra taps that arrive while another click is still being
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'right'");
        viewHeaderRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.right();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        StoryListActivity target = this.target;
        // Guards against a second unbind; the target is cleared first so any later call hits this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mProgressLayout = null;
        target.mImageHeaderRight = null;

        // Listeners are removed as well as the fields cleared, so the views no longer hold a
        // reference to the activity.
        viewHeaderBack.setOnClickListener(null);
        this.viewHeaderBack = null;
        viewHeaderRight.setOnClickListener(null);
        this.viewHeaderRight = null;
    }
}
