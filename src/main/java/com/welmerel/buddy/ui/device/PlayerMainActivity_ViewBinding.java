/*
 * Binds the views of a player screen's layout to fields of a PlayerMainActivity, routes their
 * clicks to its handlers, and undoes all of it on unbind. The constructor looks up each required
 * view by id under a source view, writes it into the activity's fields, keeps its own reference to
 * every view it gives a listener, and attaches click listeners that forward to onViewClicked,
 * onBack or onShare. The binding and the activity share those fields, and unbind can run only once
 * after construction.
 */
package com.welmerel.buddy.ui.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.view.HeaderView;

public class PlayerMainActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it is set to null by unbind, which is how a second unbind is
     * detected.
     */
    private PlayerMainActivity target;

    /**
     * These hold every view given a listener, including four with no activity field, so unbind can
     * detach each listener later.
     */
    private View imgPlayerLastView;
    private View imgPlayerPlayView;
    private View imgPlayerNextView;
    private View imgSubscribeView;
    private View imgStoryListView;
    private View headerBackView;
    private View headerRightView;
    private View tvFeedbackView;

    @UiThread
    public PlayerMainActivity_ViewBinding(PlayerMainActivity target) {
        // Searches the whole window hierarchy, so the activity's content view must already be set
        // or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerMainActivity_ViewBinding(final PlayerMainActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.headerView, "field 'mHeaderView'", HeaderView.class);
        target.mImgPlayerBg = Utils.findRequiredViewAsType(source, R.id.img_player_bg, "field 'mImgPlayerBg'", ImageView.class);
        target.mSbPlayer = Utils.findRequiredViewAsType(source, R.id.sb_player, "field 'mSbPlayer'", AppCompatSeekBar.class);
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mLinAttrsLabel = Utils.findRequiredViewAsType(source, R.id.lin_attrs_label, "field 'mLinAttrsLabel'", LinearLayout.class);
        target.mLinLabel = Utils.findRequiredViewAsType(source, R.id.lin_label, "field 'mLinLabel'", LinearLayout.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        // Clickable fields take two steps, lookup then cast, so the same View is both stored in
        // the field and given a listener; the description names both uses for the error message.
        view = Utils.findRequiredView(source, R.id.img_player_last, "field 'mImgPlayerLast' and method 'onViewClicked'");
        target.mImgPlayerLast = Utils.castView(view, R.id.img_player_last, "field 'mImgPlayerLast'", ImageView.class);
        imgPlayerLastView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passing the clicked view lets the one onViewClicked handler branch on which
                // button was tapped.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_player_play, "field 'mImgPlayerPlay' and method 'onViewClicked'");
        target.mImgPlayerPlay = Utils.castView(view, R.id.img_player_play, "field 'mImgPlayerPlay'", ImageView.class);
        imgPlayerPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_player_next, "field 'mImgPlayerNext' and method 'onViewClicked'");
        target.mImgPlayerNext = Utils.castView(view, R.id.img_player_next, "field 'mImgPlayerNext'", ImageView.class);
        imgPlayerNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_subscribe, "field 'mImgSubscribe' and method 'onViewClicked'");
        target.mImgSubscribe = Utils.castView(view, R.id.img_subscribe, "field 'mImgSubscribe'", ImageView.class);
        imgSubscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Kept as a plain View, so no cast or type check is made.
        target.vSpaceView = Utils.findRequiredView(source, R.id.v_space, "field 'vSpaceView'");
        target.mAlbum = Utils.findRequiredViewAsType(source, R.id.rel_album, "field 'mAlbum'", LinearLayout.class);
        target.relAlbumCenter = Utils.findRequiredViewAsType(source, R.id.rel_album_center, "field 'relAlbumCenter'", RelativeLayout.class);
        target.mSimpleDraweeView = Utils.findRequiredViewAsType(source, R.id.draweeView, "field 'mSimpleDraweeView'", SimpleDraweeView.class);
        // The back and share header views have no field on the activity; the reference stored here
        // is the only one kept for unbind.
        view = Utils.findRequiredView(source, R.id.layout_header_back, "method 'onBack'");
        headerBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // onBack and onShare take no argument, unlike onViewClicked.
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onShare'");
        headerRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onShare();
            }
        });
        // The story list and feedback views share onViewClicked with the player buttons, so that
        // handler must tell all of them apart.
        view = Utils.findRequiredView(source, R.id.img_story_list, "method 'onViewClicked'");
        imgStoryListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onViewClicked'");
        tvFeedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Subclasses overriding unbind must call this, or the fields and listeners below stay
     * attached.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Reading into a local lets the field be nulled first; a second call finds null and
        // throws.
        PlayerMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are null, so code running after unbind must not
        // touch them.
        target.mHeaderView = null;
        target.mImgPlayerBg = null;
        target.mSbPlayer = null;
        target.mTvCurrentTime = null;
        target.mLinAttrsLabel = null;
        target.mLinLabel = null;
        target.mTvTotalTime = null;
        target.mImgPlayerLast = null;
        target.mImgPlayerPlay = null;
        target.mImgPlayerNext = null;
        target.mImgSubscribe = null;
        target.vSpaceView = null;
        target.mAlbum = null;
        target.relAlbumCenter = null;
        target.mSimpleDraweeView = null;

        // Each listener is an inner class holding the activity; removing it drops that reference,
        // and nulling the stored View releases the view itself.
        imgPlayerLastView.setOnClickListener(null);
        imgPlayerLastView = null;
        imgPlayerPlayView.setOnClickListener(null);
        imgPlayerPlayView = null;
        imgPlayerNextView.setOnClickListener(null);
        imgPlayerNextView = null;
        imgSubscribeView.setOnClickListener(null);
        imgSubscribeView = null;
        headerBackView.setOnClickListener(null);
        headerBackView = null;
        headerRightView.setOnClickListener(null);
        headerRightView = null;
        imgStoryListView.setOnClickListener(null);
        imgStoryListView = null;
        // Every listener set in the constructor is removed here, so adding a new clickable binding
        // needs a matching field and removal.
        tvFeedbackView.setOnClickListener(null);
        tvFeedbackView = null;
    }
}
