/*
 * Connects SOSTipsActivity to its layout. The constructor looks up the two text views, assigns
 * them to the activity's fields, and routes clicks on the cancel and confirm views to
 * onViewClicked. unbind reverses this and may be called only once.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class SOSTipsActivity_ViewBinding implements Unbinder {
    private SOSTipsActivity target;

    private View viewTipsCancel;
    private View viewTipsConfirm;

    @UiThread
    public SOSTipsActivity_ViewBinding(SOSTipsActivity target) {
        // Without an explicit root, views are searched from the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SOSTipsActivity_ViewBinding(final SOSTipsActivity target, View source) {
        this.target = target;

        View view;
        // The findRequiredView lookups throw an exception naming the given field or method when
        // the id is absent from the layout.
        target.mTvTipsTitle = Utils.findRequiredViewAsType(source, R.id.tv_tips_title, "field 'mTvTipsTitle'", TextView.class);
        target.mTvTipsContent = Utils.findRequiredViewAsType(source, R.id.tv_tips_content, "field 'mTvTipsContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_tips_cancel, "method 'onViewClicked'");
        viewTipsCancel = view;
        // DebouncingOnClickListener drops a click that arrives right after one it has just
        // handled, so a quick double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tips_confirm, "method 'onViewClicked'");
        viewTipsConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SOSTipsActivity target = this.target;
        // A second unbind fails here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTipsTitle = null;
        target.mTvTipsContent = null;

        // Removing the listeners drops the references to the activity that the anonymous listeners
        // hold.
        viewTipsCancel.setOnClickListener(null);
        viewTipsCancel = null;
        viewTipsConfirm.setOnClickListener(null);
        viewTipsConfirm = null;
    }
}
