/*
 * Connects ImFragment's annotated view fields and click handlers to the inflated layout. The
 * constructor finds each required view by id, casts it to the field's type and stores it on the
 * target. It wires both tab buttons to onViewClicked and the add icon to onAdd through debouncing
 * listeners. It keeps its own references to the three clickable views so unbind can detach their
 * listeners.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ImFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private ImFragment target;

    /**
     * Held only so unbind can remove the listener from these views.
     */
    private View conversationButtonView;
    private View groupButtonView;
    private View addButtonView;

    @UiThread
    public ImFragment_ViewBinding(final ImFragment target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is missing from the layout or the view has another
        // type; the quoted text names the field in the error message.
        target.mTvConversation = Utils.findRequiredViewAsType(source, R.id.tv_conversation, "field 'mTvConversation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_conversation, "field 'mBtnConversation' and method 'onViewClicked'");
        target.mBtnConversation = Utils.castView(view, R.id.btn_conversation, "field 'mBtnConversation'", TextView.class);
        conversationButtonView = view;
        // A debouncing listener ignores a quick repeat click that arrives before the earlier one
        // has finished, so a double tap does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'mTvGroup'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_group, "field 'mBtnGroup' and method 'onViewClicked'");
        target.mBtnGroup = Utils.castView(view, R.id.btn_group, "field 'mBtnGroup'", TextView.class);
        groupButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mIvConversationLine = Utils.findRequiredViewAsType(source, R.id.iv_conversation_line, "field 'mIvConversationLine'", ImageView.class);
        target.mIvGroupLine = Utils.findRequiredViewAsType(source, R.id.iv_group_line, "field 'mIvGroupLine'", ImageView.class);
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'mHeaderView'", ConstraintLayout.class);
        // The add icon has no field, only a click handler, so only the listener is attached.
        view = Utils.findRequiredView(source, R.id.iv_add, "method 'onAdd'");
        addButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAdd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and checking for null makes a second unbind throw instead of clearing
        // twice.
        ImFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvConversation = null;
        target.mBtnConversation = null;
        target.mTvGroup = null;
        target.mBtnGroup = null;
        target.mIvConversationLine = null;
        target.mIvGroupLine = null;
        target.mHeaderView = null;

        // Removing the listeners drops the views' references to the fragment through the anonymous
        // listeners.
        conversationButtonView.setOnClickListener(null);
        conversationButtonView = null;
        groupButtonView.setOnClickListener(null);
        groupButtonView = null;
        addButtonView.setOnClickListener(null);
        addButtonView = null;
    }
}
