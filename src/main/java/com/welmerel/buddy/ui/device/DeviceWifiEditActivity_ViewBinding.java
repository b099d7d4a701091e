/*
 * Binds DeviceWifiEditActivity's views and click handlers from its content view. Each required
 * view is looked up by id and cast to its field's type, and the lookup fails with a message naming
 * the field when the view is missing. The confirm button, the help text and the header back area
 * get debounced click listeners that call onAddClick, aboutWifiSetting and onBack. unbind reverses
 * this once by nulling the fields and removing the listeners.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;

public class DeviceWifiEditActivity_ViewBinding implements Unbinder {
    private DeviceWifiEditActivity target;
    /**
     * These clickable views are kept only so unbind can remove their listeners.
     */
    private View confirmButtonView;
    private View aboutWifiView;
    private View backButtonView;

    @UiThread
    public DeviceWifiEditActivity_ViewBinding(DeviceWifiEditActivity target) {
        // Uses the window's decor view so that ids anywhere in the activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceWifiEditActivity_ViewBinding(final DeviceWifiEditActivity target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mItemWifiName = Utils.findRequiredViewAsType(source, R.id.item_wifi_name, "field 'mItemWifiName'", MyItemEditView.class);
        target.mItemWifiPassword = Utils.findRequiredViewAsType(source, R.id.item_wifi_password, "field 'mItemWifiPassword'", MyItemEditView.class);
        target.mTvNearbyTitle = Utils.findRequiredViewAsType(source, R.id.tv_nearby_title, "field 'mTvNearbyTitle'", TextView.class);
        target.mRecyclerNearbyWifi = Utils.findRequiredViewAsType(source, R.id.recycler_nearby_wifi, "field 'mRecyclerNearbyWifi'", RecyclerView.class);
        // One lookup serves both the mBtnConfirm field and its click handler; the description
        // names both for the error message.
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onAddClick'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, limiting double submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_about_wifi, "field 'mTvAboutWifi' and method 'aboutWifiSetting'");
        target.mTvAboutWifi = Utils.castView(view, R.id.tv_about_wifi, "field 'mTvAboutWifi'", TextView.class);
        aboutWifiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.aboutWifiSetting();
            }
        });
        // The back area has no field; it is looked up only to attach onBack.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        backButtonView = view;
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
        DeviceWifiEditActivity target = this.target;
        // A second call to unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mItemWifiName = null;
        target.mItemWifiPassword = null;
        target.mTvNearbyTitle = null;
        target.mRecyclerNearbyWifi = null;
        target.mBtnConfirm = null;
        target.mTvAboutWifi = null;

        // Removing the listeners stops the views from holding the anonymous handlers, which
        // reference the activity.
        confirmButtonView.setOnClickListener(null);

        confirmButtonView = null;
        aboutWifiView.setOnClickListener(null);

        aboutWifiView = null;
        backButtonView.setOnClickListener(null);

        backButtonView = null;
    }
}
