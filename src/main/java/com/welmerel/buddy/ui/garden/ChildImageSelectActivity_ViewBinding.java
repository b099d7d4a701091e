/*
 * Connects ChildImageSelectActivity's pager and page counter fields to its layout and sends clicks
 * on the download and back views to onViewClicked. The activity has no fields for those two views,
 * so they are held here only to detach their listeners in unbind. unbind can run only once.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.PhotoViewPager;

public class ChildImageSelectActivity_ViewBinding implements Unbinder {
    private ChildImageSelectActivity target;

    private View downloadPicView;
    private View backView;

    @UiThread
    public ChildImageSelectActivity_ViewBinding(ChildImageSelectActivity target) {
        // Lookups start from the window's decor view when no root view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildImageSelectActivity_ViewBinding(final ChildImageSelectActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", PhotoViewPager.class);
        target.mTvPageCount = Utils.findRequiredViewAsType(source, R.id.tv_page_count, "field 'mTvPageCount'", TextView.class);

        View view;
        // findRequiredView throws if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.img_download_pic, "method 'onViewClicked'");
        downloadPicView = view;
        // Rapid repeated clicks are filtered out before onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClicked'");
        backView = view;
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
        ChildImageSelectActivity target = this.target;
        // The first call clears target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's view fields are null from here on.
        target.mViewPager = null;
        target.mTvPageCount = null;

        downloadPicView.setOnClickListener(null);
        downloadPicView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
