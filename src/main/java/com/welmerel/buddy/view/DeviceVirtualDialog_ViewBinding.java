/*
 * Finds the content, cancel, confirm and title text views and the image view of a
 * DeviceVirtualDialog in the given root and stores them in the dialog's fields. It sends taps on
 * cancel and confirm to the dialog's single onViewClicked, which gets the tapped view. The
 * constructor does all lookup and wiring at once. unbind reverses it and works only once, because
 * the target is cleared on the first call and a second call throws.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class DeviceVirtualDialog_ViewBinding implements Unbinder {
    private DeviceVirtualDialog target;

    private View viewTvCancel;
    private View viewTvConfirm;

    @UiThread
    public DeviceVirtualDialog_ViewBinding(DeviceVirtualDialog target) {
        // Searching the decor view only works once the dialog's content view is set; otherwise the
        // required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceVirtualDialog_ViewBinding(final DeviceVirtualDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only feeds that exception message.
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        // The raw view is kept so unbind can still detach its listener after the dialog's field
        // has been nulled.
        viewTvCancel = view;
        // DebouncingOnClickListener drops taps that follow too quickly on an earlier one, so a
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceVirtualDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else is what makes a repeated unbind hit the exception
        // above.
        this.target = null;

        target.mTvContent = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;
        target.mTvTitle = null;
        target.mImageView = null;

        // Removing the listeners drops the anonymous classes, which hold the captured final
        // target, so the dialog is no longer reachable through its views.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
    }
}
