/*
 * Fills ActivitiesDialog's two image fields from its view tree and clears them again on unbind. It
 * attaches no listeners, because the dialog sets its own click handlers in onCreate.
 */
package com.welmerel.buddy.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;

public class ActivitiesDialog_ViewBinding implements Unbinder {
    private ActivitiesDialog target;

    @UiThread
    public ActivitiesDialog_ViewBinding(ActivitiesDialog target) {
        // Looks views up in the window's decor view, so it works only after setContentView has
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivitiesDialog_ViewBinding(ActivitiesDialog target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
        target.mIvClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'mIvClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivitiesDialog target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mIvClose = null;
    }
}
