/*
 * Binds the content and name text views of ExpertDetailPopupWindow from its inflated view and
 * sends taps on the close icon to the popup's onViewClicked. The constructor takes the source view
 * explicitly, matching the popup's bind(this, view) call. unbind nulls both fields and detaches
 * the listener, and it works only once.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ExpertDetailPopupWindow_ViewBinding implements Unbinder {
    private ExpertDetailPopupWindow target;

    private View viewImgClose;

    @UiThread
    public ExpertDetailPopupWindow_ViewBinding(final ExpertDetailPopupWindow target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_expert_name, "field 'mTvName'", TextView.class);
        // The close icon has no field in the popup, so it is found only for its listener and kept
        // here so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.img_close, "method 'onViewClicked'");
        viewImgClose = view;
        // The debounced listener ignores rapid repeat taps, so dismiss is not called twice for one
        // double tap.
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
        ExpertDetailPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // A second unbind sees a null target and throws.
        this.target = null;

        target.mTvContent = null;
        target.mTvName = null;

        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
