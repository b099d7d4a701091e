/*
 * Connects GardenSearchActivity's annotated fields to views found in its layout and forwards
 * clicks to its handlers. The constructor looks up each view by id, casts it to the field's type
 * and stores it on the activity. The four clickable views also get a click listener and are kept
 * in private fields here. unbind reverses this once, nulling the activity's fields and removing
 * those listeners.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

public class GardenSearchActivity_ViewBinding implements Unbinder {
    private GardenSearchActivity target;

    private View viewImgClose;
    private View viewImgSearch;
    private View viewIvDelete;
    private View viewTvCancel;

    @UiThread
    public GardenSearchActivity_ViewBinding(GardenSearchActivity target) {
        // With only the activity given, lookups start at the window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GardenSearchActivity_ViewBinding(final GardenSearchActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field in the message, when the id is missing
        // or the view has another type.
        target.mEditSearchAddress = Utils.findRequiredViewAsType(source, R.id.edit_search_address, "field 'mEditSearchAddress'", EditText.class);
        target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.img_search, "field 'mImgSearch' and method 'onViewClicked'");
        target.mImgSearch = Utils.castView(view, R.id.img_search, "field 'mImgSearch'", ImageView.class);
        viewImgSearch = view;
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // handled, so a quick double tap on search runs one search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Search and close share onViewClicked(View), which switches on the clicked view's
                // id.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
        viewImgClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'cleanAll'");
        target.mIvDelete = Utils.castView(view, R.id.iv_delete, "field 'mIvDelete'", ImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cleanAll();
            }
        });
        target.mLinSearch = Utils.findRequiredViewAsType(source, R.id.lin_search, "field 'mLinSearch'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Cancel goes to the no-argument onViewClicked overload.
                target.onViewClicked();
            }
        });
        target.mRelSearchAll = Utils.findRequiredViewAsType(source, R.id.rel_search_all, "field 'mRelSearchAll'", RelativeLayout.class);
        target.mRecyclerAllSearch = Utils.findRequiredViewAsType(source, R.id.recycler_all_search, "field 'mRecyclerAllSearch'", RecyclerView.class);
        target.mLinGardenSearch = Utils.findRequiredViewAsType(source, R.id.lin_garden_search, "field 'mLinGardenSearch'", LinearLayout.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GardenSearchActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditSearchAddress = null;
        target.mFlowlayout = null;
        target.layoutHeader = null;
        target.mImgSearch = null;
        target.mImgClose = null;
        target.mIvDelete = null;
        target.mLinSearch = null;
        target.mTvCancel = null;
        target.mRelSearchAll = null;
        target.mRecyclerAllSearch = null;
        target.mLinGardenSearch = null;
        target.mProgressLayout = null;

        // The kept views are used only here, to detach their listeners so the listeners no longer
        // reference the activity.
        viewImgSearch.setOnClickListener(null);
        viewImgSearch = null;
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
        viewIvDelete.setOnClickListener(null);
        viewIvDelete = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
