/*
 * Wires the views of a contacts edit screen into the fields of DeviceContactsEditActivity and
 * sends their clicks back to that activity. The constructor finds each view by id under a root
 * view, casts it to the field's type and assigns it. The name item, the head item and the confirm
 * button all call onViewClicked with the clicked view, while the header back area calls onBack.
 * The four clickable views are kept in fields so that unbind can detach their listeners, and
 * unbind may be called only once per binding.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;
import com.welmerel.buddy.view.MyItemView;

public class DeviceContactsEditActivity_ViewBinding implements Unbinder {
    private DeviceContactsEditActivity activity;
    private View itemContactsNameView;
    private View itemContactsHeadView;
    private View confirmButtonView;
    private View backView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole window
     * content.
     */
    @UiThread
    public DeviceContactsEditActivity_ViewBinding(DeviceContactsEditActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id or a view of the wrong type fails here, and the
     * quoted string names the field or method in that failure. The debouncing listeners ignore
     * clicks that follow one another too quickly, so a double tap does not run a handler twice.
     */
    @UiThread
    public DeviceContactsEditActivity_ViewBinding(final DeviceContactsEditActivity activity, View source) {
        this.activity = activity;

        activity.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        // The name item both fills a field and gets a click handler, so it is looked up once and
        // the same view is then cast, stored for unbind and given a listener.
        View view = Utils.findRequiredView(source, R.id.item_contacts_name, "field 'mItemContactsName' and method 'onViewClicked'");
        activity.mItemContactsName = Utils.castView(view, R.id.item_contacts_name, "field 'mItemContactsName'", MyItemView.class);
        itemContactsNameView = view;
        // All three shared handlers pass the clicked view, so onViewClicked must tell them apart
        // by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_contacts_head, "field 'mItemContactsHead' and method 'onViewClicked'");
        activity.mItemContactsHead = Utils.castView(view, R.id.item_contacts_head, "field 'mItemContactsHead'", RelativeLayout.class);
        itemContactsHeadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.mEditContactsName = Utils.findRequiredViewAsType(source, R.id.edit_contacts_name, "field 'mEditContactsName'", EditText.class);
        activity.mEditContactsPhone = Utils.findRequiredViewAsType(source, R.id.edit_contacts_phone, "field 'mEditContactsPhone'", EditText.class);
        activity.mTextViewMyItemArrows = Utils.findRequiredViewAsType(source, R.id.img_contacts_right, "field 'mTextViewMyItemArrows'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        activity.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.mTextViewMyItemHead = Utils.findRequiredViewAsType(source, R.id.textView_my_item_head, "field 'mTextViewMyItemHead'", SimpleDraweeView.class);
        activity.mTextViewMyItemTitle = Utils.findRequiredViewAsType(source, R.id.textView_my_item_title, "field 'mTextViewMyItemTitle'", TextView.class);
        // The back area has no field of its own; it is kept only so its listener can be removed in
        // unbind.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onBack();
            }
        });
    }

    /**
     * Clears the activity reference first, so a second call finds it null and throws instead of
     * clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        DeviceContactsEditActivity activity = this.activity;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // After this the activity holds no references to the bound views.
        activity.mHeaderView = null;
        activity.mItemContactsName = null;
        activity.mItemContactsHead = null;
        activity.mEditContactsName = null;
        activity.mEditContactsPhone = null;
        activity.mTextViewMyItemArrows = null;
        activity.mBtnConfirm = null;
        activity.mTextViewMyItemHead = null;
        activity.mTextViewMyItemTitle = null;

        // Removing each listener breaks the link from the view back to the activity, which the
        // anonymous listeners capture.
        itemContactsNameView.setOnClickListener(null);
        itemContactsNameView = null;
        itemContactsHeadView.setOnClickListener(null);
        itemContactsHeadView = null;
        confirmButtonView.setOnClickListener(null);
        confirmButtonView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
