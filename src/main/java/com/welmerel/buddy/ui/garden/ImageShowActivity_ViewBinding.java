/*
 * Binds ImageShowActivity's drawee field from its layout and sends clicks on it to onClick, which
 * closes the screen. unbind removes both, once.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;

public class ImageShowActivity_ViewBinding implements Unbinder {
    private ImageShowActivity target;

    private View viewDrawee;

    @UiThread
    public ImageShowActivity_ViewBinding(ImageShowActivity target) {
        // Lookup starts at the decor view, so the content view must be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageShowActivity_ViewBinding(final ImageShowActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.draweeView, "field 'mDraweeView' and method 'onClick'");
        target.mDraweeView = Utils.castView(view, R.id.draweeView, "field 'mDraweeView'", SimpleDraweeView.class);
        viewDrawee = view;
        // Debouncing ignores a repeated tap that comes before the first is handled, so onClick
        // does not call finish twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageShowActivity target = this.target;
        // A second unbind throws, because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDraweeView = null;

        viewDrawee.setOnClickListener(null);
        viewDrawee = null;
    }
}
