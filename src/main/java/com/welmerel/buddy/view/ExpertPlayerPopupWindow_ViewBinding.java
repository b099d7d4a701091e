/*
 * Binds the list, close row, clear label and close icon of ExpertPlayerPopupWindow from its
 * inflated view, and sends taps on the close icon to the popup's no-argument onViewClicked. It
 * must run before the popup's setupRecyclerView, which uses all four fields. unbind nulls the
 * fields, detaches the single listener and throws if called a second time.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ExpertPlayerPopupWindow_ViewBinding implements Unbinder {
    private ExpertPlayerPopupWindow target;

    private View viewImgClose;

    @UiThread
    public ExpertPlayerPopupWindow_ViewBinding(final ExpertPlayerPopupWindow target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type; the quoted text names the field in that message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_story_list, "field 'mRecyclerView'", RecyclerView.class);
        target.mLinClose = Utils.findRequiredViewAsType(source, R.id.lin_close, "field 'mLinClose'", LinearLayout.class);
        target.mTvStoryClear = Utils.findRequiredViewAsType(source, R.id.tv_story_clear, "field 'mTvStoryClear'", TextView.class);
        // Only the close icon gets a click listener; the close row and clear label are bound as
        // fields only, and the popup hides them.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        // Kept so unbind can detach the listener after mImgClose has been nulled.
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // No view is passed, because the popup's handler takes no parameter.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ExpertPlayerPopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first is what makes a repeated unbind throw.
        this.target = null;

        target.mRecyclerView = null;
        target.mLinClose = null;
        target.mTvStoryClear = null;
        target.mImgClose = null;

        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
