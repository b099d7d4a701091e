/*
 * Extends the JiaoZi standard player with its own layout, a share button and a tips layer
 * (mLinVideoTips) drawn over the video. Library callbacks drive the layer: showWifiDialog,
 * onStateError and onStateAutoComplete call showTips with one action button, while setUp and
 * onStatePreparing hide it. onViewClicked handles the buttons in the tips. onClick sends back (in
 * windowed mode) and share to an OnBackClickListener set by the screen. The library's full-screen
 * copy has no listener of its own, so its share taps fall back to the first-floor player's
 * listener.
 */
package com.welmerel.buddy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;
import cn.jzvd.JZVideoPlayerStandard;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.ActivityLauncher;

/**
 * The standard JiaoZi player with a share button, a back button that the screen handles, and a
 * tips layer instead of the library's dialogs (mobile data warning, load error, replay).
 */
public class MyJCVideoPlayer extends JZVideoPlayerStandard {
    // No field initializers: init() binds these from the superclass constructor.
    TextView mTvNetPlay;
    TextView mTvContentTitle;
    TextView mTvContentTip;
    TextView mTvRestConnect;
    TextView mTvBindWatch;
    TextView mTvVipContent;
    ImageView mImgVip;
    TextView mTvBuyWatch;
    TextView mTvRestPlay;
    LinearLayout mLinTipsCenter;
    LinearLayout mLinVip;
    RelativeLayout mLinVideoTips;
    /**
     * Found by ID in init rather than bound by ButterKnife, and wired to this player's own
     * onClick.
     */
    private ImageView shareView;
    /**
     * Set only on the player that the screen configures. Copies made by the library keep null and
     * borrow the listener through findBackClickListener.
     */
    private OnBackClickListener backClickListener;

    /**
     * Also used by the library to build the full-screen copy.
     */
    public MyJCVideoPlayer(Context context) {
        super(context);
    }

    public MyJCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // Handed to the library, which inflates it in its own init. The IDs bound below come from
        // this layout.
        return R.layout.view_jc_video_player;
    }

    @Override
    public void init(Context context) {
        // super.init inflates getLayoutId() first, so the binding and findViewById can only run
        // after it.
        super.init(context);
        ButterKnife.bind(this);
        shareView = (ImageView) findViewById(R.id.img_video_share);
        shareView.setOnClickListener(this);
    }

    @Override
    public void setUp(Object[] dataSourceObjects, int defaultUrlMapIndex, int screen, Object... objects) {
        super.setUp(dataSourceObjects, defaultUrlMapIndex, screen, objects);
        // The library shows back only in full screen; here it also leaves the page.
        backButton.setVisibility(View.VISIBLE);
        // Clears tips left from an earlier source, e.g. the end-of-play message when a player gets
        // a new video.
        hideTips();
    }

    @Override
    public void onClick(View v) {
        // True for every screen except full screen and tiny. In those two modes back goes on to
        // super.onClick and keeps the library's handling.
        boolean inWindow = currentScreen != SCREEN_WINDOW_FULLSCREEN && currentScreen != SCREEN_WINDOW_TINY;
        if (v == backButton && inWindow) {
            if (backClickListener != null) {
                backClickListener.onBackClick();
            }
            return;
        }
        if (v == shareView) {
            // Share uses this lookup because the tapped view may belong to the library's
            // full-screen copy, whose own listener is null.
            OnBackClickListener listener = findBackClickListener();
            if (listener != null) {
                listener.onShareClick();
            }
            return;
        }
        // All other views, including back in full screen or tiny mode, get the library's handling.
        super.onClick(v);
    }

    @Override
    public void showWifiDialog() {
        // Shows mTvNetPlay as the only action. Tapping it sets WIFI_TIP_DIALOG_SHOWED and starts
        // the video.
        showTips("当前为非WiFi网络", "继续播放将消耗手机流量", mTvNetPlay);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Hides the layer once playback starts preparing, so a retry or replay from the tips
        // clears them again.
        hideTips();
    }

    @Override
    public void onStateError() {
        super.onStateError();
        showTips("视频加载失败", "请检查网络后重试", mTvRestConnect);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // The null tip hides the second line, and mTvRestPlay lets the user start the video again.
        showTips("播放完毕", null, mTvRestPlay);
    }

    /**
     * Shows the tips layer with one action; the tip line is hidden when tip is null.
     */
    private void showTips(String title, String tip, View action) {
        mTvContentTitle.setText(title);
        mTvContentTip.setText(tip);
        mTvContentTip.setVisibility(tip == null ? GONE : VISIBLE);
        // The action is compared by reference, so only the passed button of these three is shown.
        // For example, onStateError passes mTvRestConnect, which hides net play and replay.
        mTvNetPlay.setVisibility(action == mTvNetPlay ? VISIBLE : GONE);
        mTvRestConnect.setVisibility(action == mTvRestConnect ? VISIBLE : GONE);
        mTvRestPlay.setVisibility(action == mTvRestPlay ? VISIBLE : GONE);
        // showTips always hides the bind, buy and VIP entries.
        mTvBindWatch.setVisibility(GONE);
        mTvBuyWatch.setVisibility(GONE);
        mLinVip.setVisibility(GONE);
        mLinVideoTips.setVisibility(VISIBLE);
    }

    private void hideTips() {
        mLinVideoTips.setVisibility(GONE);
    }

    private OnBackClickListener findBackClickListener() {
        if (backClickListener == null) {
            // Used only when this player has no listener. If the first-floor player is another
            // MyJCVideoPlayer, its listener is returned; otherwise the result is this player's
            // own, which may be null.
            JZVideoPlayer first = JZVideoPlayerManager.getFirstFloor();
            if (first instanceof MyJCVideoPlayer && first != this) {
                return ((MyJCVideoPlayer) first).backClickListener;
            }
        }
        return backClickListener;
    }

    public void onViewClicked(View view) {
        // IDs not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.tv_net_play:
                // Accepting mobile data once holds for the rest of the app run, as in the library.
                WIFI_TIP_DIALOG_SHOWED = true;
                hideTips();
                startVideo();
                break;
            case R.id.tv_rest_connect:
            case R.id.tv_rest_play:
                // Both retry buttons hide the layer before startVideo, and onStatePreparing hides
                // it again as playback prepares.
                hideTips();
                startVideo();
                break;
            case R.id.tv_bind_watch:
                ActivityLauncher.openDeviceBindStart(getContext());
                break;
            case R.id.tv_buy_watch:
            case R.id.lin_vip:
                ActivityLauncher.openShopWeb(getContext());
                break;
        }
    }

    public void setBackOnClickListener(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public interface OnBackClickListener {
        void onBackClick();

        void onShareClick();
    }
}
