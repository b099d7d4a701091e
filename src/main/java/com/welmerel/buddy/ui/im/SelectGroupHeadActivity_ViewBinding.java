/*
 * Attaches SelectGroupHeadActivity to its views: the constructor fills the PhotoView field and
 * wires the two header views to the activity's onViewClick, and unbind undoes both.
 */
package com.welmerel.buddy.ui.im;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

import uk.co.senab.photoview.PhotoView;

public class SelectGroupHeadActivity_ViewBinding implements Unbinder {
    private SelectGroupHeadActivity target;

    private View headerRightView;
    private View headerBackView;

    @UiThread
    public SelectGroupHeadActivity_ViewBinding(SelectGroupHeadActivity target) {
        // With no explicit root, the window's decor view is searched, which covers the activity's
        // whole layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectGroupHeadActivity_ViewBinding(final SelectGroupHeadActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in the message, if the id is missing or
        // not a PhotoView.
        target.mImgGroupHead = Utils.findRequiredViewAsType(source, R.id.img_group_head, "field 'mImgGroupHead'", PhotoView.class);
        view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onViewClick'");
        // The view is kept so that unbind can remove its listener later.
        headerRightView = view;
        // DebouncingOnClickListener ignores clicks that arrive too quickly after a previous one
        // before forwarding to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClick'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectGroupHeadActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgGroupHead = null;

        headerRightView.setOnClickListener(null);
        headerRightView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
    }
}
