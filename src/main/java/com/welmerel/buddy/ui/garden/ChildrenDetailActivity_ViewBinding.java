/*
 * Binds ChildrenDetailActivity's views and clicks for ButterKnife. The constructor looks up each
 * required view under a root view and stores it in the matching activity field. It also routes
 * clicks on frame_down and layout_header_back to onViewClicked through debouncing listeners.
 * unbind nulls those fields, removes the two listeners and may be called only once.
 */
package com.welmerel.buddy.ui.garden;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welmerel.buddy.R;
import com.welmerel.buddy.view.DonutProgress;
import com.welmerel.buddy.view.MyJCVideoPlayer;
import com.welmerel.buddy.view.MyScrollView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

public class ChildrenDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a second unbind fails.
     */
    private ChildrenDetailActivity target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners.
     */
    private View viewFrameDown;
    private View viewHeaderBack;

    @UiThread
    public ChildrenDetailActivity_ViewBinding(ChildrenDetailActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChildrenDetailActivity_ViewBinding(final ChildrenDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if a view id is missing or has a different type, naming
        // the field in the message.
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.videoPlayer, "field 'mVideoPlayer'", MyJCVideoPlayer.class);
        target.mTvChildrenName = Utils.findRequiredViewAsType(source, R.id.tv_children_name, "field 'mTvChildrenName'", TextView.class);
        target.mTvChildrenSchool = Utils.findRequiredViewAsType(source, R.id.tv_children_school, "field 'mTvChildrenSchool'", TextView.class);
        target.mTvChildrenContent = Utils.findRequiredViewAsType(source, R.id.tv_children_content, "field 'mTvChildrenContent'", TextView.class);
        target.mTvChildrenWatch = Utils.findRequiredViewAsType(source, R.id.tv_children_watch, "field 'mTvChildrenWatch'", TextView.class);
        target.mImgDownVideo = Utils.findRequiredViewAsType(source, R.id.img_down_video, "field 'mImgDownVideo'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mMScrollView = Utils.findRequiredViewAsType(source, R.id.mScrollView, "field 'mMScrollView'", MyScrollView.class);
        target.mLinHeader = Utils.findRequiredViewAsType(source, R.id.lin_header, "field 'mLinHeader'", FrameLayout.class);
        target.mRelAll = Utils.findRequiredViewAsType(source, R.id.rel_all, "field 'mRelAll'", RelativeLayout.class);
        target.mTextHeaderTitle = Utils.findRequiredViewAsType(source, R.id.text_header_title, "field 'mTextHeaderTitle'", TextView.class);
        target.mImgHeaderBack = Utils.findRequiredViewAsType(source, R.id.image_header_back, "field 'mImgHeaderBack'", ImageView.class);
        target.mDonutProgress = Utils.findRequiredViewAsType(source, R.id.donut_progress, "field 'mDonutProgress'", DonutProgress.class);
        target.mProgressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'mProgressLayout'", ProgressLinearLayout.class);
        view = Utils.findRequiredView(source, R.id.frame_down, "method 'onViewClicked'");
        viewFrameDown = view;
        // The debouncing listener drops a click that follows another before it resets, so a quick
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onViewClicked'");
        viewHeaderBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildrenDetailActivity target = this.target;
        // Guards against a second unbind after the target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoPlayer = null;
        target.mTvChildrenName = null;
        target.mTvChildrenSchool = null;
        target.mTvChildrenContent = null;
        target.mTvChildrenWatch = null;
        target.mImgDownVideo = null;
        target.mRecyclerView = null;
        target.mMScrollView = null;
        target.mLinHeader = null;
        target.mRelAll = null;
        target.mTextHeaderTitle = null;
        target.mImgHeaderBack = null;
        target.mDonutProgress = null;
        target.mProgressLayout = null;

        // Removing the listeners stops the views from keeping the activity reachable through these
        // callbacks.
        viewFrameDown.setOnClickListener(null);
        viewFrameDown = null;
        viewHeaderBack.setOnClickListener(null);
        viewHeaderBack = null;
    }
}
