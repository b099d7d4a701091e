/*
 * Wires a SafeMapListActivity to its layout. The constructor looks up each required view under a
 * root view, stores the typed views in the activity's fields, and attaches debouncing click
 * listeners that forward to onViewClicked, onBack or rightClick. The six clickable views are also
 * kept in fields here so that unbind can detach their listeners later. unbind clears the
 * activity's view fields and those listeners, and it may run only once per binding; a second call
 * throws IllegalStateException.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class SafeMapListActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound. The constructor sets it and unbind nulls it, and unbind uses that
     * null to detect a repeated call.
     */
    private SafeMapListActivity target;

    /**
     * Kept only so unbind can remove the click listener; the typed field for the same view lives
     * on the activity.
     */
    private View imgRefreshView;

    private View imgHideWindowView;

    private View imgRepeatSelectView;

    /**
     * The header back, header right and edit-map views have no field on the activity, so these
     * references are the only handle unbind has to detach their listeners.
     */
    private View headerBackView;

    private View headerRightView;

    private View tvEditMapView;

    @UiThread
    public SafeMapListActivity_ViewBinding(SafeMapListActivity target) {
        // Binds against the window's decor view, so every id is searched in the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SafeMapListActivity_ViewBinding(final SafeMapListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // the quoted text names the field in that message.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mTvSafeName = Utils.findRequiredViewAsType(source, R.id.tv_safe_name, "field 'mTvSafeName'", TextView.class);
        target.mTvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'mTvWeek'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvRange = Utils.findRequiredViewAsType(source, R.id.tv_range, "field 'mTvRange'", TextView.class);
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast, so one lookup serves both the field and the listener.
        view = Utils.findRequiredView(source, R.id.img_refresh, "field 'mImgRefresh' and method 'onViewClicked'");
        target.mImgRefresh = Utils.castView(view, R.id.img_refresh, "field 'mImgRefresh'", ImageView.class);
        imgRefreshView = view;
        // DebouncingOnClickListener ignores further clicks on any debouncing listener until the
        // main thread has handled the current one, so a rapid double tap gives one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Refresh, hide-window, repeat-select and edit-map all share onViewClicked and
                // pass it the clicked view.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_hide_window, "field 'mImageHideWindow' and method 'onViewClicked'");
        target.mImageHideWindow = Utils.castView(view, R.id.img_hide_window, "field 'mImageHideWindow'", ImageView.class);
        imgHideWindowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_repeat_select, "field 'mImgRepeatSelect' and method 'onViewClicked'");
        target.mImgRepeatSelect = Utils.castView(view, R.id.img_repeat_select, "field 'mImgRepeatSelect'", ImageView.class);
        imgRepeatSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mCbStatus = Utils.findRequiredViewAsType(source, R.id.cb_status, "field 'mCbStatus'", CheckBox.class);
        target.mLinSafeInfo = Utils.findRequiredViewAsType(source, R.id.lin_safe_info, "field 'mLinSafeInfo'", LinearLayout.class);
        target.mLinSafeAddress = Utils.findRequiredViewAsType(source, R.id.lin_safe_address, "field 'mLinSafeAddress'", LinearLayout.class);
        // Header views bind only a method, so the description names just the method.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'rightClick'");
        headerRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.rightClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_map, "method 'onViewClicked'");
        tvEditMapView = view;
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
        // Copies the target to a local before clearing the field, so its views can still be
        // cleared after this binding stops referring to it.
        SafeMapListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mTvSafeName = null;
        target.mTvWeek = null;
        target.mTvTime = null;
        target.mTvAddress = null;
        target.mTvRange = null;
        target.mImgRefresh = null;
        target.mImageHideWindow = null;
        target.mImgRepeatSelect = null;
        target.mCbStatus = null;
        target.mLinSafeInfo = null;
        target.mLinSafeAddress = null;

        // Detaching the listeners drops the anonymous classes that hold the final target, so the
        // views no longer keep the activity reachable.
        imgRefreshView.setOnClickListener(null);
        imgRefreshView = null;
        imgHideWindowView.setOnClickListener(null);
        imgHideWindowView = null;
        imgRepeatSelectView.setOnClickListener(null);
        imgRepeatSelectView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerRightView.setOnClickListener(null);
        headerRightView = null;
        tvEditMapView.setOnClickListener(null);
        tvEditMapView = null;
    }
}
