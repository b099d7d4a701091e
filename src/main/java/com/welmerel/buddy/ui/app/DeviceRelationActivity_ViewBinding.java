/*
 * Connects the ten views of DeviceRelationActivity to its fields and wires three click handlers:
 * relation item, confirm button and header back area. The relation item and confirm button are
 * both fields and click targets, so one lookup serves both. The back area has only a listener. All
 * lookups use the given root, throw if an id is missing or has the wrong type, and unbind reverses
 * everything once.
 */
package com.welmerel.buddy.ui.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemEditView;
import com.welmerel.buddy.view.MyItemView;

public class DeviceRelationActivity_ViewBinding implements Unbinder {
    private DeviceRelationActivity target;

    /**
     * Clicked views kept only so that unbind can remove their listeners.
     */
    private View viewConfirm;
    private View viewRelation;
    private View viewBack;

    @UiThread
    public DeviceRelationActivity_ViewBinding(DeviceRelationActivity target) {
        // The decor view is the lookup root, so this must run after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DeviceRelationActivity_ViewBinding(final DeviceRelationActivity target, View source) {
        this.target = target;

        View view;
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        // A single findRequiredView lookup feeds both the field, through castView, and the
        // listener. castView throws if the view is not a MyItemView.
        view = Utils.findRequiredView(source, R.id.item_device_relation, "field 'mItemDeviceRelation' and method 'onViewClicked'");
        target.mItemDeviceRelation = Utils.castView(view, R.id.item_device_relation, "field 'mItemDeviceRelation'", MyItemView.class);
        viewRelation = view;
        // Debouncing drops repeated taps queued before the first is handled, so the selection
        // screen is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // These seven views are stored as fields only and get no listeners.
        target.mItemDeviceRelationHeader = Utils.findRequiredViewAsType(source, R.id.item_device_relation_header, "field 'mItemDeviceRelationHeader'", MyItemView.class);
        target.mItemDeviceNick = Utils.findRequiredViewAsType(source, R.id.item_device_nick, "field 'mItemDeviceNick'", MyItemEditView.class);
        target.mItemBabyName = Utils.findRequiredViewAsType(source, R.id.item_baby_name, "field 'mItemBabyName'", MyItemEditView.class);
        target.mLayoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'mLayoutInfo'", LinearLayout.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_baby_phone, "field 'mEtPhone'", EditText.class);
        target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_baby_height, "field 'mEtHeight'", EditText.class);
        target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_baby_weight, "field 'mEtWeight'", EditText.class);
        // The confirm button is found once and then serves as both the mBtnConfirm field and the
        // onConfirm click target.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirm'");
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onConfirm takes no View, so the clicked view is ignored.
                target.onConfirm();
            }
        });
        // The back area has no field, so it is stored only in viewBack.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        DeviceRelationActivity target = this.target;
        // A target that is already null shows the binding was cleared, so a repeated unbind
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null. Code that runs after unbind, such as
        // onConfirm, would find them null.
        target.mHeaderView = null;
        target.mItemDeviceRelation = null;
        target.mItemDeviceRelationHeader = null;
        target.mItemDeviceNick = null;
        target.mItemBabyName = null;
        target.mLayoutInfo = null;
        target.mEtPhone = null;
        target.mEtHeight = null;
        target.mEtWeight = null;
        target.mBtnConfirm = null;

        // Removing the listeners releases the anonymous classes, which keep the activity reachable
        // through the captured target.
        viewRelation.setOnClickListener(null);
        viewRelation = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
