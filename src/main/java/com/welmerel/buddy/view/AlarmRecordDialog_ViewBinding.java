/*
 * Binds AlarmRecordDialog's six view fields from its window and routes their clicks. Confirm and
 * cancel both go to onViewClicked, which tells them apart by id, and the close image goes to
 * onClean. The record button gets no listener here, because the dialog's initRecorder sets one
 * after binding. unbind clears the fields, detaches the three listeners and drops the kept views,
 * and it may run only once.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class AlarmRecordDialog_ViewBinding implements Unbinder {
    private AlarmRecordDialog target;

    /**
     * The three clickable views are kept here so unbind can still remove their listeners after the
     * dialog's fields have been nulled.
     */
    private View viewConfirm;
    private View viewCancel;
    private View viewClose;

    @UiThread
    public AlarmRecordDialog_ViewBinding(AlarmRecordDialog target) {
        // Uses the decor view, so it works only once setContentView has run, as it has in
        // onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AlarmRecordDialog_ViewBinding(final AlarmRecordDialog target, View source) {
        this.target = target;

        View view;
        target.mBtnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'mBtnRecord'", Button.class);
        target.mEtRecordName = Utils.findRequiredViewAsType(source, R.id.et_record_name, "field 'mEtRecordName'", EditText.class);
        // Lookup and type cast are separate steps so the same view serves both the field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onViewClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        viewConfirm = view;
        // ButterKnife's DebouncingOnClickListener drops a repeated tap that arrives before it
        // re-enables itself, so a fast double tap on confirm is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvRecord = Utils.findRequiredViewAsType(source, R.id.iv_record, "field 'mIvRecord'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mIvClose' and method 'onClean'");
        target.mIvClose = Utils.castView(view, R.id.img_close, "field 'mIvClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClean();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AlarmRecordDialog target = this.target;
        // Guards against a second unbind, which would otherwise reach views that have already been
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnRecord = null;
        target.mEtRecordName = null;
        target.mTvConfirm = null;
        target.mTvCancel = null;
        target.mIvRecord = null;
        target.mIvClose = null;

        // Removing the listeners releases the references they hold to the dialog.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
    }
}
