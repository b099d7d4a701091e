/*
 * Connects four clickable views of DeviceBindStartActivity, the header back area and the add, buy
 * and visitor buttons, to their click handlers. No view is stored into the activity, so only the
 * clicked views are kept here, and unbind only clears their listeners. Each lookup throws if the
 * id is missing from the layout, and the quoted method name is used in that message.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class DeviceBindStartActivity_ViewBinding implements Unbinder {
    private DeviceBindStartActivity target;

    /**
     * One reference for each clicked view, kept only so that unbind can detach its listener.
     */
    private View viewBack;
    private View viewAdd;
    private View viewBuy;
    private View viewVisitor;

    @UiThread
    public DeviceBindStartActivity_ViewBinding(DeviceBindStartActivity target) {
        // Uses the window's decor view as the root for every lookup, so it must run after
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceBindStartActivity_ViewBinding(final DeviceBindStartActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewBack = view;
        // Every listener is a DebouncingOnClickListener, so repeated taps queued before the first
        // is handled are dropped. For the add and buy buttons this avoids opening the scanner or
        // shop twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The handler takes no View, so the clicked view p0 is ignored.
                target.onViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuy'");
        viewBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuy();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_visitor, "method 'onViewVisitor'");
        viewVisitor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewVisitor();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceBindStartActivity target = this.target;
        // A target that is already null means the binding was cleared, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Detaching the listeners releases the anonymous classes, which hold the activity through
        // the captured target.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
        viewBuy.setOnClickListener(null);
        viewBuy = null;
        viewVisitor.setOnClickListener(null);
        viewVisitor = null;
    }
}
