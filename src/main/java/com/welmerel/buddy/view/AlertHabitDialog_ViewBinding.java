/*
 * Binds AlertHabitDialog's five view fields from its window and connects both the back image and
 * the confirm text to onViewClicked, which dismisses for either id. unbind clears the fields and
 * removes the two listeners, and a second call throws.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class AlertHabitDialog_ViewBinding implements Unbinder {
    private AlertHabitDialog target;

    private View viewConfirm;
    private View viewBack;

    @UiThread
    public AlertHabitDialog_ViewBinding(AlertHabitDialog target) {
        // Relies on the decor view, so the dialog's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlertHabitDialog_ViewBinding(final AlertHabitDialog target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The view is looked up once and kept in viewConfirm, so unbind can detach its listener
        // after the field is nulled.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", TextView.class);
        viewConfirm = view;
        // Taps pass through ButterKnife's debouncing listener, which drops a repeat that arrives
        // before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Back follows the same pattern, so both clicks reach the same handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlertHabitDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the guard above trips on any later call.
        this.target = null;

        target.mTvTitle = null;
        target.mTvTime = null;
        target.mRecyclerView = null;
        target.mBtnConfirm = null;
        target.mIvBack = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
