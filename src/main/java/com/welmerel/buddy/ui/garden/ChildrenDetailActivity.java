/*
 * Shows one child entry: its text, an auto-playing video, a list of images, and a download of the
 * video to external storage with a progress ring. The data arrives either as a parcelable in the
 * "key_child" extra or from the presenter, which loads the detail by "key_type_id". Either way the
 * entry is saved to history and passed to bindChildInfo, which sets up the player, requests the
 * images and registers the download mission with its status subscription. The network receiver,
 * the back handling, the two dialogs and onDownloadUpdate share the downloading flag and the
 * connection flags. These flags decide whether a download resumes, pauses, asks before using
 * mobile data, or holds the user on the page. A scroll listener fades the header in as the page
 * scrolls.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.jzvd.JZVideoPlayer;

import com.google.gson.Gson;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter2.ChildImgAdapter;
import com.welmerel.buddy.bean.garden.GardenHistoryBean;
import com.welmerel.buddy.bean.gardenChild.ChildActBean;
import com.welmerel.buddy.bean.gardenChild.ChildDetailResult;
import com.welmerel.buddy.bean.gardenChild.ChildImgBean;
import com.welmerel.buddy.bean.gardenChild.ChildImgResult;
import com.welmerel.buddy.db.GardenHistoryRealm;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.receiver.NetWorkChangReceiver;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.ChildActivityPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppUtils;
import com.welmerel.buddy.view.DeviceVirtualDialog;
import com.welmerel.buddy.view.DonutProgress;
import com.welmerel.buddy.view.MyJCVideoPlayer;
import com.welmerel.buddy.view.MyScrollView;
import com.welmerel.buddy.view.shared.SharedDialog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import zlc.season.rxdownload3.RxDownload;
import zlc.season.rxdownload3.core.Status;
import zlc.season.rxdownload3.core.Succeed;

/**
 * 儿童详情页面
 */
public class ChildrenDetailActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views may be touched before that
     * call.
     */
    @BindView(R.id.videoPlayer)
    MyJCVideoPlayer mVideoPlayer;
    @BindView(R.id.tv_children_name)
    TextView mTvChildrenName;
    @BindView(R.id.tv_children_school)
    TextView mTvChildrenSchool;
    @BindView(R.id.tv_children_content)
    TextView mTvChildrenContent;
    @BindView(R.id.tv_children_watch)
    TextView mTvChildrenWatch;
    @BindView(R.id.img_down_video)
    ImageView mImgDownVideo;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mScrollView)
    MyScrollView mMScrollView;
    @BindView(R.id.lin_header)
    FrameLayout mLinHeader;
    @BindView(R.id.rel_all)
    RelativeLayout mRelAll;
    @BindView(R.id.text_header_title)
    TextView mTextHeaderTitle;
    @BindView(R.id.image_header_back)
    ImageView mImgHeaderBack;
    @BindView(R.id.donut_progress)
    DonutProgress mDonutProgress;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    private ChildImgAdapter adapter;
    private SharedDialog shareDialog;
    private DeviceVirtualDialog downloadDialog;
    private DeviceVirtualDialog mobileDataDialog;
    /**
     * Status subscription made in startDownload. It is disposed and nulled on success and disposed
     * in onDestroy, and cancelDownload acts only while it is non-null.
     */
    private io.reactivex.disposables.Disposable downloadDisposable;//下载流
    private NetWorkChangReceiver networkReceiver;
    /**
     * Set only in startDownload, from the last segment of the video URL. downloadVideo,
     * cleanTempFile and scanMediaFile all read it.
     */
    private String localVideoPath;  //本地下载的存储地址
    private ChildActivityPresenter presenter;
    /**
     * True from the moment a download is started until it succeeds or is cancelled. Pausing leaves
     * it true, which is what lets a later reconnection resume the download.
     */
    private boolean downloading=false;
    /**
     * Guards the unregisterReceiver call in onDestroy.
     */
    private boolean receiverRegistered=false;//网络广播是否已经注册
    /**
     * The two connection flags are updated by the network callback and each clears the other on
     * connect. mobileConnected makes downloadVideo ask before it spends mobile data.
     */
    private boolean wifiConnected=false;
    private boolean mobileConnected=false;
    /**
     * Null until the intent extra or a ChildDetailResult supplies it. Share and the retry button
     * check for null, but the network callback does not.
     */
    private ChildActBean childBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews, which touches the views.
        // setTranslucentStatus must also run first, because it creates the presenter that
        // initViews calls.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_children_detail);
        ButterKnife.bind(this);
        setTranslucentStatus();
        initViews();
    }

    private void setTranslucentStatus() {
        // Builds the presenter through the dependency component for this activity. onDestroy
        // detaches it.
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenMenu();
    }

    private void initViews() {
        // With a parcelable the page binds at once. Otherwise the detail is requested by type id,
        // defaulting to 0 when the extra is absent, and binding happens later in onReceive.
        if(getIntent().hasExtra("key_child")){
            childBean=getIntent().getParcelableExtra("key_child");
            saveToHistory();
            bindChildInfo();
        }else{
            int typeId=getIntent().getIntExtra("key_type_id",0);
            presenter.loadChildDetail(typeId);
        }

        // Vertical scrolling is turned off on the list, so the outer scroll view handles all
        // vertical scrolling of the page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ChildImgAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Copies the adapter data into a fresh list, then opens the image screen with
                // every image and the tapped position.
                ArrayList list=new ArrayList<>();
                list.addAll(adapter.getData());
                ActivityLauncher.openChildImageSelect(ChildrenDetailActivity.this,list,position);

            }
        });
        mRecyclerView.setAdapter(adapter);
        // The header starts fully transparent with its title and back icon hidden. The scroll
        // listener below reveals them.
        mLinHeader.setAlpha(0.0f);
        mTextHeaderTitle.setVisibility(View.GONE);
        mImgHeaderBack.setVisibility(View.GONE);

        mMScrollView.setOnScrollistener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int oldY, int scrollY) {
                // At the very top the header is transparent. Past 100 pixels the title, back icon
                // and mRelAll show. Alpha is scrollY/200 rounded to two decimals: for example,
                // scrollY 50 gives 0.25 and scrollY 150 gives 0.75.
                if (scrollY == 0) {

                    mLinHeader.setAlpha(0.0f);
                } else {
                    if (scrollY > 100) {
                        mTextHeaderTitle.setVisibility(View.VISIBLE);
                        mImgHeaderBack.setVisibility(View.VISIBLE);
                        mRelAll.setVisibility(View.VISIBLE);
                    } else {
                        mTextHeaderTitle.setVisibility(View.GONE);
                        mImgHeaderBack.setVisibility(View.GONE);
                        mRelAll.setVisibility(View.GONE);
                    }
                    // The value is formatted to two decimals, then parsed back to a double to get
                    // the rounded alpha.
                    DecimalFormat decimalFormat = new DecimalFormat("######0.00");
                    String s = decimalFormat.format((double) scrollY / 200);
                    double num = Double.parseDouble(s);
                    float alpha = (float) num;
                    Log.i("im", "startY:" + oldY + "----endY:" + scrollY + "--alpha");
                    mLinHeader.setAlpha(alpha);

                }


            }
        });
        // The receiver is registered on both entry paths, so on the type-id path it can fire
        // before childBean is set.
        registerNetworkReceiver();
        // Whichever setBackOnClickListener runs last wins. On the key_child path bindChildInfo has
        // already run, so this listener replaces the one from setupVideoPlayer. On the type-id
        // path setupVideoPlayer later replaces this one, and that listener also opens the share dialog.
        mVideoPlayer.setBackOnClickListener(new MyJCVideoPlayer.OnBackClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }
        });
    }

    /**
     * Requires childBean to be non-null. The image request answers in onReceive as a
     * ChildImgResult. startDownload runs last and only prepares the mission and its status stream;
     * no bytes move until downloadVideo calls start.
     */
    private void bindChildInfo() {
        //视频信息
        mTvChildrenName.setText(childBean.getTitle());
        // Produces the text "typeName·送选机构：orgName".
        String sourceText=childBean.getTypeName()+"·送选机构："+childBean.getOrgName();
        mTvChildrenSchool.setText(sourceText);
        mTvChildrenContent.setText(childBean.getContent());
        String watch=AppUtils.formatBrowseCount(childBean.getBrowse());
        mTvChildrenWatch.setText(watch);

        // Replaces the player's back and share listener and starts playback at once.
        setupVideoPlayer(childBean.getTitle(),childBean.getVideoUrl());

        //请求图片列表
        presenter.loadChildImages(childBean.getItemId());
        mTextHeaderTitle.setText(childBean.getTitle());
        startDownload();
    }

    /**
     * 保存到数据库
     */
    private void saveToHistory() {
        // The history row is keyed by type 5 and the item id as a string. The whole bean is stored
        // as JSON, and the row is stamped with the current time in milliseconds.
        GardenHistoryBean bean=new GardenHistoryBean(5,""+childBean.getItemId());
        bean.setImgUrl(childBean.getCoverUrl());
        bean.setTitle(childBean.getTitle());
        bean.setJson(new Gson().toJson(childBean));
        bean.setUpdateTime(System.currentTimeMillis());
        GardenHistoryRealm.save(bean);
    }

    /**
     * 注册当前信号的广播消息
     */
    private void registerNetworkReceiver(){
        // The listener is attached right after registration, and each callback reads childBean
        // directly.
        networkReceiver=new NetWorkChangReceiver();
        // 广播注册，网络状态
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver, filter);
        networkReceiver.setListener(new NetWorkChangReceiver.NetworkChangeListener() {
            @Override
            public void onNetworkStateChanged(int type, boolean connected) {
                // Type 1 is Wi-Fi and type 0 is mobile data. On either connection, an empty image
                // list is reloaded and a download marked as in progress is restarted through
                // downloadVideo. Losing the connection pauses the download but keeps the
                // downloading flag set.
                switch (type) {
                    case 1:
                        wifiConnected=connected;
                        if (wifiConnected) {
                            //wifi打开
                            mobileConnected=false;
                            if(mProgressLayout.isEmptyCurrentState()){
                                presenter.loadChildImages(childBean.getItemId());
                            }
                            if (downloading) {
                                // Wi-Fi has just cleared mobileConnected, so downloadVideo starts
                                // directly without asking.
                                downloadVideo(childBean.getVideoUrl());
                            }
                        } else {
                            //wifi关闭
                            if(downloading){
                                pauseDownload();
                            }
                        }
                        break;
                    case 0:
                        mobileConnected=connected;
                        if(mobileConnected){
                            //切换为流量
                            wifiConnected=false;
                            showToast("您当前处于非Wifi网络");
                            if (downloading) {
                                // mobileConnected is now true, so downloadVideo shows the
                                // data-usage dialog instead of starting.
                                downloadVideo(childBean.getVideoUrl());
                            }

                            if(mProgressLayout.isEmptyCurrentState()){
                                presenter.loadChildImages(childBean.getItemId());
                            }
                        }else{
                            //切换为无网络，暂停下载
                            if(downloading){
                                showToast("当前网络已断开");
                                pauseDownload();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // Marks the receiver for unregistering in onDestroy.
        receiverRegistered=true;
    }


    private void setupVideoPlayer(String subTitle, String videoUrl) {
        mVideoPlayer.setBackOnClickListener(new MyJCVideoPlayer.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // While a download runs, back from the player opens the download dialog instead of
                // leaving.
                if (downloading) {
                    //将下载弹出框显示出来
                    showDownloadDialog();
                } else {
                    finish();
                }
            }

            @Override
            public void onShareClick() {
                showShareDialog();
            }
        });
        // Sets up the player with this URL and title, and startVideo makes it play automatically.
        mVideoPlayer.setUp(videoUrl, 0, subTitle, true);
        mVideoPlayer.startVideo();
    }
    private void showDownloadDialog() {
        // The dialog is built once and reused. Confirm leaves the state unchanged, so the download
        // keeps running.
        if(downloadDialog==null){
            downloadDialog = new DeviceVirtualDialog(ChildrenDetailActivity.this,
                    getString(R.string.label_download_now),
                    getString(R.string.label_download_exit),
                    getString(R.string.label_download_next));
            downloadDialog.setCallback(new DeviceVirtualDialog.VirtualCallback() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onCancel() {
                    // Cancel stops the download and deletes its file, then leaves unless the
                    // player consumes the back press.
                    cancelDownload(childBean.getVideoUrl());
                    // Finishes only when JZVideoPlayer.backPress() is false, the same check onBackPressed uses.
                    if(!JZVideoPlayer.backPress()){
                        finish();
                    }
                }
            });
        }
        downloadDialog.show();
    }


    @Override
    protected void onDestroy() {
        // Detaches the presenter, disposes the status subscription and unregisters the receiver
        // only if registration happened.
        if (presenter != null) {
            presenter.detach();
        }
        if (downloadDisposable != null) {
            zlc.season.rxdownload3.helper.UtilsKt.dispose(downloadDisposable);
        }
        if(receiverRegistered){
            unregisterReceiver(networkReceiver);
        }
        super.onDestroy();
    }
    @Override
    public void onReceive(Object o) {
        // An empty or null image list shows the empty state. The network callbacks check for that
        // state to decide whether to reload.
        if(o instanceof ChildImgResult){
            ChildImgResult result= (ChildImgResult) o;
            List<ChildImgBean>data=result.getData();
            if(data!=null&&data.size()>0){
                adapter.setData(data);
                mProgressLayout.showContent();
            }else{
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty,"页面暂无数据","");
            }

        }else if(o instanceof ChildDetailResult){
            // A fetched detail follows the same path as the key_child extra: it is saved to
            // history and then bound.
            ChildDetailResult result= (ChildDetailResult) o;
            childBean=result.getData();
            saveToHistory();
            bindChildInfo();
        }
        super.onReceive(o);
    }

    @Override
    public void handleError(Throwable e) {
        // The error view appears only when no images are shown yet, so a failed reload never
        // covers images already on screen.
        if(adapter.getData()==null||adapter.getData().size()==0){
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mProgressLayout.showContent();
                            // Retry reloads the detail while childBean is still null, otherwise the images.
                            if (childBean == null) {
                                presenter.loadChildDetail(getIntent().getIntExtra("key_type_id",0));
                            } else {
                                presenter.loadChildImages(childBean.getItemId());
                            }
                        }
                    });
        }
        super.handleError(e);
    }

    @OnClick({R.id.frame_down, R.id.layout_header_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.frame_down:
                // Ignored while a download runs, or before the detail has arrived.
                if(!downloading && childBean != null){
                    downloadVideo(childBean.getVideoUrl());
                }
                break;
            case R.id.layout_header_back:
                onBackPressed();
                break;
        }
    }

    /**
     * 下载视频
     *
     */
    private void downloadVideo(final String url) {
        // An existing local file only triggers a toast and nothing else. The mobile-data dialog is
        // built on the first call, so its size text comes from the bean at that moment.
        if (!checkLocalFileExists(localVideoPath)) {
            if (mobileConnected) {
                String content="当前使用的是运营商网络，下载本视频将会消耗";
                content += AppUtils.formatFileSize(childBean.getVideoSize());
                content += "流量。是否继续？";
                if(mobileDataDialog==null){
                    mobileDataDialog = new DeviceVirtualDialog(ChildrenDetailActivity.this,
                            content,
                            getString(R.string.cancel),
                            getString(R.string.label_pause));
                    mobileDataDialog.setCallback(new DeviceVirtualDialog.VirtualCallback() {
                        @Override
                        public void onConfirm() {
                            mDonutProgress.setVisibility(View.VISIBLE);
                            mImgDownVideo.setVisibility(View.GONE);
                            downloading = true;
                            // The start subscription is not kept; progress reaches the UI through
                            // the create subscription made in startDownload. Cancel here reaches
                            // cancelDownload, which does nothing because downloading is still
                            // false.
                            RxDownload.INSTANCE.start(url)
                                    .subscribe();
                        }


                        @Override
                        public void onCancel() {
                            cancelDownload(url);
                        }
                    });
                }
               mobileDataDialog.show();
            } else {
                mDonutProgress.setVisibility(View.VISIBLE);
                mImgDownVideo.setVisibility(View.GONE);
                downloading = true;
                RxDownload.INSTANCE.start(url)
                        .subscribe();
            }
        }
    }
    /**
     * 开始下载
     */
    private void startDownload() {
        // The file name is the last URL segment: ".../v/a.mp4" gives buddy/video/a.mp4 under
        // external storage. A URL such as "/" splits into zero parts and skips the download setup
        // entirely.
        String[] sources = childBean.getVideoUrl().split("/");
        if(sources.length==0){
            return;
        }
        String videoName= sources[sources.length-1];
        localVideoPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "buddy/video" + File.separator +videoName;
        //开始下载
        String appPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "buddy/video";
        zlc.season.rxdownload3.core.Mission mission = new zlc.season.rxdownload3.core.Mission(childBean.getVideoUrl(), videoName, appPath);
        // The temp file is cleared and all missions stopped before the new status subscription is
        // made.
        cleanTempFile();
        downloadDisposable = RxDownload.INSTANCE.create(mission)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Status>() {
                    @Override
                    public void accept(Status status) throws Exception {
                        onDownloadUpdate(status);
                    }
                });
    }

    private void cleanTempFile() {
        // A partial download lives beside the target file with a ".download" suffix and is deleted
        // here. stopAll stops every mission, not just this video.
        String tempPath = localVideoPath + ".download";
        File tempFile = new File(tempPath);
        if (tempFile.exists()) {
            tempFile.delete();
        }
        RxDownload.INSTANCE.stopAll();
        mDonutProgress.setProgress(0);
    }


    /**
     * 视频下载完成之后更新到相册
     */
    private void scanMediaFile() {
        // Asks the media scanner to index the finished file so it appears in the gallery.
        Uri localUri = Uri.parse("file://" + localVideoPath);
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
        sendBroadcast(localIntent);
    }

    private boolean checkLocalFileExists(String filePath) {
        // Also shows a toast whenever the file is found, so callers need not report it themselves.
        File videoFile = new File(filePath);
        if (videoFile.exists()) {
            showToast("当前文件已存在");
            return true;
        }
        return false;
    }


    /**
     * 下载进度更新
     */
    private void onDownloadUpdate(Status status) {
        // Progress is the percentage truncated to an int: 25 of 200 bytes gives 12. Zero bytes
        // skips the division and shows 0.
        long downSize = status.getDownloadSize();
        int progress = 0;
        if (downSize!=0l) {
            Long totalSize = status.getTotalSize();
            progress =(int) (((double) downSize ) / totalSize.doubleValue()*100);
            Log.i("test",progress+"----scale");
        }
        mDonutProgress.setMax(100);
        mDonutProgress.setProgress(progress);
        // On success the toast appears only if this page started the download. The subscription is
        // then disposed and nulled, the ring swaps back to the icon, and the file is sent to the
        // media scanner.
        if (status instanceof Succeed) {
            if (downloading) {
                showToast("下载完成");
            }
            if (downloadDisposable != null) {
                zlc.season.rxdownload3.helper.UtilsKt.dispose(downloadDisposable);
            }
            downloadDisposable = null;

            mDonutProgress.setVisibility(View.GONE);
            mImgDownVideo.setVisibility(View.VISIBLE);
            downloading = false;
            scanMediaFile();
        }
    }

    @Override
    public void onBackPressed() {
        // While downloading, back opens the confirm dialog instead of leaving.
        if (downloading) {
            showDownloadDialog();
        } else {
            // Leaves only when JZVideoPlayer.backPress() is false.
            if(!JZVideoPlayer.backPress()){
                super.onBackPressed();
            }

        }
    }

    /**
     * Stops the mission but leaves downloading true, so a later Wi-Fi or mobile connection
     * restarts it through downloadVideo.
     */
    private void pauseDownload(){
        RxDownload.INSTANCE.stop(childBean.getVideoUrl())
                .subscribe();
    }
    /**
     * 取消下载
     */
    private void cancelDownload(String url) {
        // Acts only when a status subscription exists and a download is marked running. Otherwise
        // it leaves the file and the UI as they are.
        if (downloadDisposable != null && downloading) {
            //暂停下载
            RxDownload.INSTANCE.stop(url)
                    .subscribe();
            //删除文件
            RxDownload.INSTANCE.delete(url, true)
                    .subscribe();
            //清空页面状态
            mDonutProgress.setVisibility(View.GONE);
            mImgDownVideo.setVisibility(View.VISIBLE);
            downloading = false;
        }
    }

    @Override
    protected void onPause() {
        // Releases every video player whenever the page goes to the background.
        super.onPause();
        //释放所有
        JZVideoPlayer.releaseAllVideos();
    }




    /**
     * 展示分享框
     */
    private void showShareDialog() {
        // Does nothing until childBean exists. The dialog is built once from the first bean and
        // then reused.
        if (childBean != null) {
            if (shareDialog == null) {
                shareDialog = new SharedDialog(this,
                        childBean.getItemId(),
                        childBean.getTitle(),
                        childBean.getContent(),
                        childBean.getContUrl(),
                        childBean.getCoverUrlSmall(),
                        5,
                        0,
                        null,
                        true);
            }
            shareDialog.show();
        }

    }
}
