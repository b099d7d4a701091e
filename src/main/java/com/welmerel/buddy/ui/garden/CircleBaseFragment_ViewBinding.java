/*
 * Connects CircleBaseFragment's four annotated view fields to views found by id under the inflated
 * layout, then clears them again. The constructor casts each view to its field type and fails if a
 * required view is missing. unbind nulls the same fields and may run only once, because a second
 * call throws IllegalStateException.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class CircleBaseFragment_ViewBinding implements Unbinder {
    private CircleBaseFragment target;

    @UiThread
    public CircleBaseFragment_ViewBinding(CircleBaseFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mParentLayout = Utils.findRequiredViewAsType(source, R.id.layout_activity, "field 'mParentLayout'", LinearLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CircleBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so that any later unbind hits the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mParentLayout = null;
        target.mProgressLayout = null;
    }
}
