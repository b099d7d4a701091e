/*
 * Binds the eight annotated views of EditSafeNameDialog from a root view and wires six of them to
 * the dialog's onViewClicked. Every tap goes to that one method, so the dialog tells the buttons
 * apart by view id. The constructor does all lookups and listener wiring. unbind clears the eight
 * fields and the six listeners and works only once, because a second call finds no target and
 * throws.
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

public class EditSafeNameDialog_ViewBinding implements Unbinder {
    private EditSafeNameDialog target;

    private View viewBtnCram;
    private View viewBtnHome;
    private View viewBtnSchool;
    private View viewTvConfirm;
    private View viewTvCancel;
    private View viewImgClose;

    @UiThread
    public EditSafeNameDialog_ViewBinding(EditSafeNameDialog target) {
        // The single-argument form searches the decor view, so the layout must already be set;
        // EditSafeNameDialog.onCreate does that before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditSafeNameDialog_ViewBinding(final EditSafeNameDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the text naming the field and method is
        // only used in that exception message.
        view = Utils.findRequiredView(source, R.id.btn_cram, "field 'btnCram' and method 'onViewClicked'");
        // castView checks the found view against the field's declared type and throws on a
        // mismatch.
        target.btnCram = Utils.castView(view, R.id.btn_cram, "field 'btnCram'", Button.class);
        // Each clickable view is also kept in its own field here so unbind can detach its
        // listener.
        viewBtnCram = view;
        // DebouncingOnClickListener ignores a tap that follows too closely on an earlier one, so a
        // quick double tap on a preset runs once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_home, "field 'btnHome' and method 'onViewClicked'");
        target.btnHome = Utils.castView(view, R.id.btn_home, "field 'btnHome'", Button.class);
        viewBtnHome = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_school, "field 'btnSchool' and method 'onViewClicked'");
        target.btnSchool = Utils.castView(view, R.id.btn_school, "field 'btnSchool'", Button.class);
        viewBtnSchool = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The edit box gets no click handler, so no separate view reference is kept for it.
        target.editSafeName = Utils.findRequiredViewAsType(source, R.id.edit_safe_name, "field 'editSafeName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.tv_confirm, "field 'btnConfirm'", TextView.class);
        viewTvConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Cancel and confirm get the same debounced listener, which keeps a double tap from
        // calling the dialog's listener twice.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.tv_cancel, "field 'btnCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Taps on the close icon also end in onViewClicked, where that case only empties the edit
        // box.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The title has no handler and is bound by lookup alone, like the edit box.
        target.mtvSafeTitle = Utils.findRequiredViewAsType(source, R.id.tv_safe_title, "field 'mtvSafeTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditSafeNameDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any later unbind call throw instead of clearing twice.
        this.target = null;

        target.btnCram = null;
        target.btnHome = null;
        target.btnSchool = null;
        target.editSafeName = null;
        target.btnConfirm = null;
        target.btnCancel = null;
        target.mImgClose = null;
        target.mtvSafeTitle = null;

        // The target's fields are already null at this point, so the listeners can only be removed
        // through the six views stored by this class.
        viewBtnCram.setOnClickListener(null);
        viewBtnCram = null;
        viewBtnHome.setOnClickListener(null);
        viewBtnHome = null;
        viewBtnSchool.setOnClickListener(null);
        viewBtnSchool = null;
        viewTvConfirm.setOnClickListener(null);
        viewTvConfirm = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
