/*
 * Binds WheelDateActivity to its layout, assigning three LinearLayout containers, three WheelView
 * widgets from com.buddy.libwheel, a title text view and the header view to the activity's fields.
 * Clicks on btn_confirm call onConfirm and clicks on the header back view call onBack, each
 * through a debouncing listener. unbind clears all eight fields and both listeners, and it can run
 * only once.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.buddy.libwheel.wheel.WheelView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class WheelDateActivity_ViewBinding implements Unbinder {
    private WheelDateActivity target;

    private View viewConfirm;
    private View viewHeaderBack;

    @UiThread
    public WheelDateActivity_ViewBinding(WheelDateActivity target) {
        // Looks up views under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WheelDateActivity_ViewBinding(final WheelDateActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has a different type, naming the
        // field in the message.
        target.mLayoutYear = Utils.findRequiredViewAsType(source, R.id.layout_year, "field 'mLayoutYear'", LinearLayout.class);
        target.mLayoutMonth = Utils.findRequiredViewAsType(source, R.id.layout_month, "field 'mLayoutMonth'", LinearLayout.class);
        target.mLayoutDay = Utils.findRequiredViewAsType(source, R.id.layout_day, "field 'mLayoutDay'", LinearLayout.class);
        // Lookups are independent of each other, so their order (the day wheel before year and
        // month) does not matter.
        target.mWheelViewDay = Utils.findRequiredViewAsType(source, R.id.wheelView_day, "field 'mWheelViewDay'", WheelView.class);
        target.mWheelViewYear = Utils.findRequiredViewAsType(source, R.id.wheelView_year, "field 'mWheelViewYear'", WheelView.class);
        target.mWheelViewMonth = Utils.findRequiredViewAsType(source, R.id.wheelView_month, "field 'mWheelViewMonth'", WheelView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvTitle'", TextView.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        // Unlike in WeekDayActivity, the confirm button is not stored in an activity field; it is
        // kept here only so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onConfirm'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewHeaderBack = view;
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
        WheelDateActivity target = this.target;
        // A second call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutYear = null;
        target.mLayoutMonth = null;
        target.mLayoutDay = null;
        target.mWheelViewDay = null;
        target.mWheelViewYear = null;
        target.mWheelViewMonth = null;
        target.mTvTitle = null;
        target.mHeaderView = null;

        // Removing the listeners drops the references from the views back to the activity.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
    }
}
