/*
 * Attaches WeekDayActivity to its layout. It fills the header, title, confirm button and seven day
 * check box fields, sends confirm clicks to onViewClicked and sends header back clicks to onBack.
 * Only the two clickable views are kept here, because unbind must remove their listeners; the
 * other views are only written into the activity's fields.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class WeekDayActivity_ViewBinding implements Unbinder {
    private WeekDayActivity target;

    private View viewConfirm;
    private View viewHeaderBack;

    @UiThread
    public WeekDayActivity_ViewBinding(WeekDayActivity target) {
        // The decor view is the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeekDayActivity_ViewBinding(final WeekDayActivity target, View source) {
        this.target = target;

        View view;
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        // The confirm button is looked up once and serves as both the mBtnConfirm field and the
        // click source. The description names both, so a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        // castView checks that the found view really is a Button and fails with the field
        // description otherwise.
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_activity_title, "field 'mTvTitle'", TextView.class);
        // cb_week1 to cb_week7 map one to one onto mCbWeek1 to mCbWeek7; the activity decides
        // which weekday each box stands for.
        target.mCbWeek1 = Utils.findRequiredViewAsType(source, R.id.cb_week1, "field 'mCbWeek1'", CheckBox.class);
        target.mCbWeek2 = Utils.findRequiredViewAsType(source, R.id.cb_week2, "field 'mCbWeek2'", CheckBox.class);
        target.mCbWeek3 = Utils.findRequiredViewAsType(source, R.id.cb_week3, "field 'mCbWeek3'", CheckBox.class);
        target.mCbWeek4 = Utils.findRequiredViewAsType(source, R.id.cb_week4, "field 'mCbWeek4'", CheckBox.class);
        target.mCbWeek5 = Utils.findRequiredViewAsType(source, R.id.cb_week5, "field 'mCbWeek5'", CheckBox.class);
        target.mCbWeek6 = Utils.findRequiredViewAsType(source, R.id.cb_week6, "field 'mCbWeek6'", CheckBox.class);
        target.mCbWeek7 = Utils.findRequiredViewAsType(source, R.id.cb_week7, "field 'mCbWeek7'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewHeaderBack = view;
        // Debounced like confirm, so a quick double tap is handled once.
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
        WeekDayActivity target = this.target;
        // Throws on a second unbind, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field leaves the activity holding no view references after unbind.
        target.mHeaderView = null;
        target.mBtnConfirm = null;
        target.mTvTitle = null;
        target.mCbWeek1 = null;
        target.mCbWeek2 = null;
        target.mCbWeek3 = null;
        target.mCbWeek4 = null;
        target.mCbWeek5 = null;
        target.mCbWeek6 = null;
        target.mCbWeek7 = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
    }
}
