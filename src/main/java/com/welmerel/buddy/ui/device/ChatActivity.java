/*
 * Runs the chat screen for one device: it lists stored messages, records hold-to-talk voice
 * messages, sends emoji messages, plays received voice clips with an animated level, and loads
 * older history on pull-down. A presenter built from a dependency component loads, saves and sends
 * messages, and replies arrive through onReceive and RxBus subscriptions that update the chatBeans
 * list and notify the adapter. onCreate must build the presenter first, then the views and
 * adapter, and only then the chat list, because each step reads what the one before it set. Bus
 * events are received only between onStart and onStop.
 */
package com.welmerel.buddy.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.ChatAdapter;
import com.welmerel.buddy.bean.ChatBean;
import com.welmerel.buddy.bean.ChatResult;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.db.ChatRecord;
import com.welmerel.buddy.db.PushRealm;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.service.DownloadChatService;
import com.welmerel.buddy.service.StopMusicService;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.device.presenter.ChatPresenter;
import com.welmerel.buddy.utils.AudioRecorder;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.view.HeaderView;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Acts as the pull-down refresh delegate for older history and as the emoji picker's listener, so
 * the emoji fragment reports its choice back through onEmojiSelected.
 */
public class ChatActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate, ChatFacialFragment.EmojiSelectListener {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private ChatAdapter adapter;

    @BindView(R.id.btn_chat)
    Button mBtnChat;
    @BindView(R.id.iv_chat_level)
    ImageView mIvChatLevel;
    @BindView(R.id.tv_chat_info)
    TextView mTvChatInfo;
    @BindView(R.id.layout_chat_record)
    LinearLayout mLayotuChatRecord;
    @BindView(R.id.iv_chat_emoji)
    ImageView mIvChatEmoji;

    /**
     * Assigned in initPresenter and detached in onDestroy; initViews, initChatList and
     * refreshUnreadState all read it, so it must be set before they run.
     */
    ChatPresenter presenter;

    /**
     * True while the finger is dragged far enough above the talk button to cancel; while it is
     * set, showRecordLevel leaves the stop image in place.
     */
    private boolean recordCanceled;
    private AudioRecorder recorder;
    /**
     * Taken from the launching intent when it carries one, otherwise from the presenter; its
     * device id filters every bus event and keys every message this screen creates.
     */
    private DeviceHolderBean deviceHolder;
    /**
     * Rows in display order, oldest first: older history is inserted at index 0 and new or sent
     * messages are appended at the end.
     */
    private List<ChatBean> chatBeans;
    /**
     * Created and added on the first showEmojiPanel(true) and only shown or hidden after that.
     */
    private Fragment facialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // The presenter must exist before initViews, which may ask it for the device holder, and
        // before initChatList and refreshUnreadState use it.
        initPresenter();
        initViews();
        initRecorder();
        initChatList();
        // Marks this device's unread messages through the presenter and then clears the stored
        // chat reminder, so opening the screen resets both.
        refreshUnreadState();
        // Runs after the adapter has data, so the first scroll can reach the last row once the
        // list has a height.
        scrollToBottomOnLayout();
        if (deviceHolder != null) {
            UserSettings.getInstance().removeChatRemind(deviceHolder.getDeviceId());
        }
    }

    /**
     * Loads stored history for the device, and if that list is empty adds a locally built intro
     * row with the label_chat_info text and saves it, so the screen never starts blank and the row
     * appears again on later visits.
     */
    private void initChatList() {
        chatBeans = presenter.getChatHistory(deviceHolder.getDeviceId());

        if (chatBeans != null && chatBeans.size() == 0) {
            ChatBean bean = new ChatBean();
            bean.setMsgBody(getString(R.string.label_chat_info));
            bean.setId(UUID.randomUUID().toString());
            bean.setRead(true);
            // A msgTime of 1 keeps this row first; a pull-down while it is the first row passes
            // offset 1 to loadChatHistory.
            bean.setMsgTime(1);
            bean.setMySend(false);
            bean.setDeviceId(deviceHolder.getDeviceId());
            bean.setState(5);
            bean.setModifyTime(System.currentTimeMillis());
            bean.setMsgType(0);
            chatBeans.add(0, bean);
            presenter.saveChat(bean);
        }
        adapter.setData(chatBeans);
    }

    @OnClick(R.id.btn_back)
    public void onBack() {
        finish();
    }

    @OnClick(R.id.iv_chat_emoji)
    public void onEmoji() {
        // Toggles the panel: a tap while it is shown hides it, and the next tap shows it again.
        showEmojiPanel(!emojiShown);
    }

    /**
     * Picks the device holder, then wires the list, the pull-down header, the adapter and its
     * click listeners; with no device holder the list is left unconfigured.
     */
    private void initViews() {
        if (getIntent().hasExtra("key_device_holder")) {
            deviceHolder = getIntent().getParcelableExtra("key_device_holder");
        } else {
            deviceHolder = presenter.getDeviceHolder();
        }

        if (deviceHolder != null) {
            mHeaderView.setTitle(deviceHolder.getName());
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(adapter);
            mRefreshLayout.setDelegate(this);

            //下拉刷新
            BGANormalRefreshViewHolder refreshViewHolder =
                new BGANormalRefreshViewHolder(this, false);
            mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // The adapter is built with the device avatar, so it can only be created once
            // deviceHolder is known.
            adapter = new ChatAdapter(mRecyclerView, deviceHolder.getAvatar());
            mRecyclerView.setAdapter(adapter);
            // A tap on any row while the emoji panel is open closes the panel.
            adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(ViewGroup parent, View childView, int position) {
                    if (emojiShown) {
                        showEmojiPanel(false);
                    }
                }
            });
            // Acts on a row child tap according to the bean's state: state 2 resends and moves the
            // row to state 1, state 4 starts DownloadChatService for that bean, and state 5 on a
            // voice row (msgType 1) plays its saved file.
            adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
                @Override
                public void onItemChildClick(ViewGroup parent, View childView, int position) {
                    if (position >= 0) {
                        final ChatBean bean = chatBeans.get(position);
                        switch (bean.getState()) {
                            case 2:
                                // A bean with an empty body goes through sendChatMessage, and one
                                // with a body goes through sendChatMessageQueued.
                                if (TextUtils.isEmpty(bean.getMsgBody())) {
                                    presenter.sendChatMessage(bean, deviceHolder.getDeviceId());
                                } else {
                                    presenter.sendChatMessageQueued(bean, deviceHolder.getDeviceId());
                                }
                                // The row is switched to state 1 at once and redrawn, without
                                // waiting for a send result; a later rxbus_chat_bean event
                                // replaces the bean.
                                bean.setState(1);
                                adapter.notifyItemChanged(position);
                                break;

                            case 4:
                                Intent intent = new Intent(ChatActivity.this, DownloadChatService.class);
                                intent.putExtra("key_chat_bean", bean);
                                startService(intent);

                                break;

                            case 5:

                                if (bean.getMsgType() == 1) {
                                    // Clears any previous row's play level and timer before the
                                    // new clip starts, so only one row animates at a time.
                                    resetPlayState();
                                    boolean playSuccess = playAudio(bean.getSavePath());

                                    if (playSuccess) {
                                        // The playing row is marked read and saved only the first
                                        // time it is played, and then the level timer starts
                                        // animating it.
                                        playingBean = adapter.getData().get(position);
                                        if (!playingBean.isRead()) {
                                            playingBean.setRead(true);
                                            ChatRecord.save(playingBean);
                                        }
                                        adapter.notifyItemChanged(position);
                                        startPlayLevelTimer();
                                    } else {
                                        showToastRes(R.string.toast_play_error);
                                        // A file that cannot be opened puts the row into state 4
                                        // and saves it, so the next tap on it starts a download
                                        // instead of playback.
                                        bean.setState(4);
                                        ChatRecord.save(bean);
                                        adapter.notifyItemChanged(position);
                                    }
                                }

                                break;

                            default:
                                break;
                        }
                    }
                }
            });
            // When the emoji panel is open the list's height changes with the panel, so every
            // layout pass scrolls back to the last row.
            mRecyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    if (emojiShown) {
                        scrollToBottom();
                    }
                }
            });

        }
    }

    /**
     * Last volume level drawn, so showRecordLevel is called only when the level actually changes.
     */
    private int lastLevel;

    /**
     * Whether the emoji fragment is visible; the click, touch and layout listeners all read it.
     */
    private boolean emojiShown;

    /**
     * Creates the recorder, turns its volume and finish callbacks into UI updates and sent
     * messages, and binds the hold-to-talk gestures on the talk button.
     */
    private void initRecorder() {
        recorder = new AudioRecorder();
        recorder.setRecordCallback(new AudioRecorder.RecordCallback() {
            @Override
            public void onVolumeChanged(double db, long timeInMillis /* 录音时间，单位毫秒 */) {
                Log.d(tag, "onUpload  db: " + db + " time " + timeInMillis);
                // The cast applies to db before the division, so 62.4 dB becomes 62 / 25 = 2,
                // which selects the level-2 image.
                int quiet = (int) db / 25;
                if (lastLevel != quiet) {
                    showRecordLevel(quiet);
                }

                // Recording stops on its own once it passes 15 000 ms, which then leads to
                // onRecordFinished.
                if (timeInMillis > 15000) {
                    recorder.stopRecord();
                }
            }

            @Override
            public void onRecordFinished(String path /* 文件路径 */, long timeInMillis /* 录音时间，单位毫秒 */) {
                // Clips shorter than one second are deleted and only a toast is shown; the toast
                // is delivered on the main thread through an Rx scheduler.
                if (timeInMillis < 1000) {
                    String message = getString(R.string.toast_audio_too_short);
                    FileUtils.deleteFile(path);

                    Observable.just(message).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            showToast(s);
                        }
                    });

                } else {
                    if (new File(path).exists()) {
                        ChatBean bean = new ChatBean();
                        bean.setId(UUID.randomUUID().toString());
                        bean.setRead(true);
                        // Duration is whole seconds, truncated: 2 750 ms is stored as 2.
                        bean.setDuration((int) (timeInMillis / 1000));
                        // msgTime is in seconds, unlike modifyTime, which stays in milliseconds.
                        bean.setMsgTime(System.currentTimeMillis() / 1000);
                        bean.setMySend(true);
                        bean.setSavePath(path);
                        bean.setDeviceId(deviceHolder.getDeviceId());
                        bean.setState(1);
                        bean.setModifyTime(System.currentTimeMillis());
                        bean.setMsgType(1);

                        // The row is inserted on the main thread, while the send and the
                        // notification record below are started from the calling thread straight
                        // away.
                        Observable.just(bean).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ChatBean>() {
                            @Override
                            public void call(ChatBean chatBean) {
                                chatBeans.add(chatBean);
                                adapter.notifyItemInserted(chatBeans.size() - 1);
                                if (adapter.getData() != null && adapter.getData().size() > 1) {
                                    mRecyclerView.smoothScrollToPosition(adapter.getData().size() - 1);
                                }
                            }
                        });
                        presenter.sendChatMessage(bean, deviceHolder.getDeviceId());
                        pushChatNotification(bean);

                    } else {
                        showToastRes(R.string.toast_record_error);
                    }
                }
            }
        });

        // Hold-to-talk gestures: pressing starts recording once permission is granted, dragging
        // more than 100 pixels above the button's top edge shows the cancel hint, and releasing
        // either stops or cancels depending on where the finger is.
        mBtnChat.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener consumes the event only for a press that closes the emoji panel, so
                // that press starts no recording.
                boolean fireEvent = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (emojiShown) {
                            showEmojiPanel(false);
                            fireEvent = true;
                        } else {
                            requestRecordPermission();
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:

                        // getY is relative to the button, so a value below -100 means the finger
                        // is over 100 pixels above it.
                        if (event.getY() < -100) {
                            showCancelHint();
                        } else {
                            showSendHint();
                        }
                        break;

                    case MotionEvent.ACTION_UP:

                        if (event.getY() < -100) {
                            recorder.cancelRecord();
                        } else {
                            recorder.stopRecord();
                        }

                        hideRecordUi();
                        break;

                    // A gesture taken away by the system always discards the recording.
                    case MotionEvent.ACTION_CANCEL:

                        recorder.cancelRecord();
                        hideRecordUi();
                        break;
                }
                return fireEvent;
            }
        });
    }

    /**
     * Level 0 to 6 each have their own image, and any other value uses the level-7 image; nothing
     * is drawn while the cancel hint is showing.
     */
    private void showRecordLevel(int quiet) {
        if (!recordCanceled) {
            lastLevel = quiet;
            Observable.just(quiet).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer quiet) {
                    switch (quiet) {
                        case 0:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_0);
                            break;
                        case 1:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_1);
                            break;
                        case 2:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_2);
                            break;
                        case 3:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_3);
                            break;
                        case 4:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_4);
                            break;
                        case 5:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_5);
                            break;
                        case 6:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_6);
                            break;
                        default:
                            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_7);
                            break;
                    }
                }
            });
        }
    }

    /**
     * Receives an updated copy of a message, such as a send result, and swaps it into the list in
     * place.
     */
    @Subscribe(tags = {@Tag("rxbus_chat_bean")},
        thread = EventThread.MAIN_THREAD)
    public void onChatBean(ChatBean bean) {
        String deviceId = deviceHolder.getDeviceId();

        // Events for other devices or with no device id are ignored.
        if (bean != null
            && !TextUtils.isEmpty(bean.getDeviceId())
            && bean.getDeviceId().equals(deviceId)) {
            for (int i = 0; i < chatBeans.size(); i++) {
                ChatBean chatBean = chatBeans.get(i);
                boolean sameMsgId = false;

                // Message ids are compared only when both are present, and the local id is checked
                // as well; only the first match is replaced, and an unknown bean is dropped rather
                // than added.
                if (chatBean.getMsgId() != null && bean.getMsgId() != null) {
                    sameMsgId = chatBean.getMsgId().equals(bean.getMsgId());
                }
                if (sameMsgId || chatBean.getId().equals(bean.getId())) {
                    chatBeans.remove(i);
                    chatBeans.add(i, bean);
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * A push with cmdInt 10 for this device repeats the unread refresh and clears the reminder, as
     * onCreate does.
     */
    @Subscribe(tags = {@Tag("rxbus_push_message")}, thread = EventThread.MAIN_THREAD)
    public void onPushMessage(PushBean push) {
        if (push != null
            && push.getCmdInt() == 10
            && push.getDeviceId() != null
            && push.getDeviceId().equals(deviceHolder.getDeviceId())) {
            refreshUnreadState();
            UserSettings.getInstance().removeChatRemind(push.getDeviceId());
        }
    }

    /**
     * Asks for storage and microphone permission together; RxPermissions emits true only when both
     * are granted, and only then does recording start.
     */
    private void requestRecordPermission() {
        RxPermissions requester = new RxPermissions(this);

        // A denial also cancels the recorder and resets the button text, which the press may
        // already have changed.
        requester.request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean allow) {
                    if (allow) {
                        if (recorder.startRecord()) {
                            showRecordingUi();
                        } else {
                            showToastRes(R.string.toast_record_error2);
                        }
                    } else {
                        showToastRes(R.string.toast_none_permission);
                        recorder.cancelRecord();
                        mBtnChat.setText(R.string.btn_speak);
                    }
                }
            });
    }

    /**
     * Builds the dependency component for this activity and takes the presenter from it.
     */
    private void initPresenter() {
        presenter = UiComponentImpl.builder()
            .activityModule(new ActivityModule(this))
            .build()
            .getDeviceBinding();
    }

    /**
     * Clears recordCanceled so level images show again for the new recording.
     */
    private void showRecordingUi() {
        mBtnChat.setText(R.string.btn_speak_up);
        recordCanceled = false;
        mLayotuChatRecord.setVisibility(View.VISIBLE);
    }

    private void hideRecordUi() {
        mBtnChat.setText(R.string.btn_speak);
        mLayotuChatRecord.setVisibility(View.GONE);
        showSendHint();
    }

    /**
     * Drawn only on the change into the cancel state, so repeated move events do not redraw the
     * hint.
     */
    private void showCancelHint() {
        Log.d(tag, " press " + recordCanceled);
        if (!recordCanceled) {
            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_stop);
            mTvChatInfo.setText(R.string.label_chat_cancel);
            mTvChatInfo.setBackgroundColor(ContextCompat.getColor(this, R.color.red));
        }
        recordCanceled = true;
    }

    /**
     * The reverse of showCancelHint: it restores the level-0 image and the send text only when
     * leaving the cancel state.
     */
    private void showSendHint() {
        Log.d(tag, " normal " + recordCanceled);
        if (recordCanceled) {
            mIvChatLevel.setBackgroundResource(R.mipmap.img_chat_record_0);
            mTvChatInfo.setText(R.string.label_chat_send);
            mTvChatInfo.setBackgroundColor(Color.TRANSPARENT);
        }
        recordCanceled = false;
    }

    /**
     * Bus subscriptions are active only while the screen is started; onStop stops playback and
     * unsubscribes.
     */
    @Override
    protected void onStart() {
        registerRxBus();
        super.onStart();
    }

    @Override
    protected void onStop() {
        stopPlaying();
        unregisterRxBus();
        super.onStop();
    }

    @Override
    public void hideLoading() {
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        super.hideLoading();
    }

    /**
     * Leaving the screen discards any recording in progress, so no message is sent from the
     * background.
     */
    @Override
    protected void onPause() {
        if (recorder != null) {
            recorder.cancelRecord();
        }
        super.onPause();
    }

    /**
     * Stops StopMusicService, started by playAudio, and frees the player before the presenter is
     * detached.
     */
    @Override
    protected void onDestroy() {
        stopService(new Intent(this, StopMusicService.class));
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    /**
     * Handles presenter results: a plain List is older history, and a ChatResult carries newer
     * messages.
     */
    @Override
    public void onReceive(Object data) {
        // Older rows go in at index 0, and scrolling to index list.size() keeps the former first
        // row at the top; with 20 rows loaded it moves from position 0 to 20.
        if (data instanceof List) {
            List list = (List) data;
            chatBeans.addAll(0, list);
            adapter.notifyDataSetChanged();
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(list.size(), 0);
        }

        // Only tag 2 results are appended, but every ChatResult then starts DownloadChatService
        // with the device id.
        if (data instanceof ChatResult) {
            List<ChatBean> beans = ((ChatResult) data).getData();
            if (((ChatResult) data).getTag() == 2) {
                chatBeans.addAll(beans);
                adapter.notifyDataSetChanged();

                if (beans.size() > 0) {
                    // Scrolls only when the list has more than five rows, and records a
                    // notification for the newest arrived message.
                    if (adapter.getData() != null && adapter.getData().size() > 5) {
                        mRecyclerView.smoothScrollToPosition(adapter.getData().size() - 1);
                    }
                    pushChatNotification(beans.get(beans.size() - 1));
                }
            }

            Intent intent = new Intent(ChatActivity.this, DownloadChatService.class);
            intent.putExtra("key_device_id", deviceHolder.getDeviceId());
            startService(intent);
        }

        // Reported after any data load.
        setResult(Activity.RESULT_OK);
        super.onReceive(data);
    }

    /**
     * Uses the first row's msgTime as the offset for older history; with no rows there is nothing
     * earlier to ask for, so the refresh header is closed at once.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (chatBeans == null || chatBeans.size() == 0) {
            hideLoading();
        } else {
            long offset = chatBeans.get(0).getMsgTime();
            presenter.loadChatHistory(deviceHolder.getDeviceId(), offset);
        }
    }

    /**
     * Returning false turns off load-more at the bottom; new messages arrive through onReceive
     * instead.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    /**
     * 等待列表完成布局后滚动到最后一条
     */
    private void scrollToBottomOnLayout() {
        // The timer runs off the main thread, so the loop below sleeps there until the list has
        // been measured, and then the scroll runs on the main thread.
        Observable.timer(10, TimeUnit.MILLISECONDS)
            .flatMap(new Func1<Long, Observable<Boolean>>() {
                @Override
                public Observable<Boolean> call(Long aLong) {
                    // Polls every 10 ms until the list has a height; an interrupt is only printed
                    // and the loop goes on.
                    while (mRecyclerView.getHeight() == 0) {
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    return Observable.just(true);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if (aBoolean) {
                            if (adapter.getData() != null && adapter.getData().size() > 1) {
                                mRecyclerView.smoothScrollToPosition(adapter.getData().size() - 1);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            );
    }

    /**
     * 刷新未读消息的状态
     */
    private void refreshUnreadState() {
        // The presenter counts unread messages for the device first and then receives that count
        // along with the device id.
        long unreadCount = presenter.getUnreadCount(deviceHolder.getDeviceId());
        presenter.updateChatState(unreadCount, deviceHolder.getDeviceId());
    }

    /**
     * 播放对话语音
     */
    private MediaPlayer mediaPlayer;
    /**
     * Ticks of the play level animation; cancelPlayLevelTimer unsubscribes it and sets it back to
     * null.
     */
    private Subscription playLevelSubscription;
    /**
     * Row whose clip is playing; resetPlayState sets its level back to 0 and clears it.
     */
    private ChatBean playingBean;

    /**
     * 播放语音
     */
    private boolean playAudio(String path) {
        // Returns false only when an IOException is thrown; prepareAsync returns before the file
        // is ready, so playback begins later in onPrepared.
        boolean ok = true;
        // One player is reused: after the first call the earlier clip is stopped and its row reset
        // before reset() clears the player.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.stop();
            resetPlayState();
        }
        try {
            // StopMusicService is started before each clip and stopped in onDestroy.
            startService(new Intent(this, StopMusicService.class));
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);//设置要播放文件的位置
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    resetPlayState();
                }
            });

        } catch (IOException e) {
            e.printStackTrace();
            ok = false;
        }
        return ok;
    }

    /**
     * Redraws the row holding the bean, searching from the newest row back and matching by local
     * id or message id; it falls back to a full refresh when the bean has no id or no row matches.
     */
    private void notifyBeanChanged(ChatBean bean) {
        if (bean != null) {
            for (int i = chatBeans.size() - 1; i >= 0; i--) {
                if (TextUtils.isEmpty(bean.getId())) {
                    break;
                }

                // A row with a null message id throws inside the try, and the loop moves on to the
                // next older row.
                try {
                    if (chatBeans.get(i).getId().equals(bean.getId())
                        || chatBeans.get(i).getMsgId().equals(bean.getMsgId())) {
                        Log.d(tag, "notify " + i + " " + bean.getPlayLevel());
                        adapter.notifyItemChanged(i);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Used from onStop: stops sound and clears the play level together.
     */
    private void stopPlaying() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        resetPlayState();
    }

    /**
     * Order matters: the timer is cancelled before the level is reset, so a late tick cannot
     * animate the row again.
     */
    private void resetPlayState() {
        cancelPlayLevelTimer();
        if (playingBean != null) {
            playingBean.setPlayLevel(0);
            notifyBeanChanged(playingBean);
            playingBean = null;
        }
    }

    /**
     * Milliseconds between play level frames.
     */
    private final int defaultDelay = 400;

    /**
     * Every 400 ms the level cycles 1, 2, 3: tick 0 gives 1, tick 2 gives 3 and tick 3 gives 1
     * again; the first frame comes after the first delay.
     */
    private void startPlayLevelTimer() {
        cancelPlayLevelTimer();
        playLevelSubscription = Observable
            .interval(defaultDelay, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    if (playingBean != null) {
                        playingBean.setPlayLevel((int) (aLong % 3) + 1);
                    }

                    notifyBeanChanged(playingBean);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * Safe to call repeatedly; it unsubscribes only a live subscription and always leaves the
     * field null.
     */
    private void cancelPlayLevelTimer() {
        if (playLevelSubscription != null) {
            if (!playLevelSubscription.isUnsubscribed()) {
                playLevelSubscription.unsubscribe();
            }
            playLevelSubscription = null;
        }
    }

    /**
     * Closes the panel, appends an emoji message (msgType 2) whose body is the emoji name, scrolls
     * to it, and sends it with sendChatMessageDirect.
     */
    @Override
    public void onEmojiSelected(ChatEmojiBean bean) {
        showEmojiPanel(false);
        ChatBean chatBean = new ChatBean();
        chatBean.setId(UUID.randomUUID().toString());
        chatBean.setRead(true);
        chatBean.setMsgTime(System.currentTimeMillis() / 1000);
        chatBean.setMySend(true);
        chatBean.setDeviceId(deviceHolder.getDeviceId());
        chatBean.setState(1);
        chatBean.setModifyTime(System.currentTimeMillis());
        chatBean.setMsgType(2);
        chatBean.setMsgBody(bean.getName());

        chatBeans.add(chatBean);
        adapter.notifyItemInserted(chatBeans.size() - 1);
        scrollToBottom();
        presenter.sendChatMessageDirect(chatBean, deviceHolder.getDeviceId());
        pushChatNotification(chatBean);
    }

    /**
     * Scrolls only when there are at least two rows.
     */
    private void scrollToBottom() {
        if (adapter.getData() != null && adapter.getData().size() > 1) {
            mRecyclerView.smoothScrollToPosition(adapter.getData().size() - 1);
        }
    }

    /**
     * Updates the flag and the icon's selected state, then commits a transaction that adds the
     * fragment once, or shows or hides the one already added.
     */
    private void showEmojiPanel(boolean show) {
        emojiShown = show;
        mIvChatEmoji.setSelected(emojiShown);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (emojiShown) {
            if (facialFragment == null) {
                facialFragment = new ChatFacialFragment();
                transaction.add(R.id.layout_chat_facial, facialFragment);
            } else {
                transaction.show(facialFragment);
            }
        } else {
            if (facialFragment != null) {
                transaction.hide(facialFragment);
            }
        }
        transaction.commit();
    }

    /**
     * 发送聊天的通知
     *
     * @param chatBean 聊天bean
     */
    private void pushChatNotification(ChatBean chatBean) {
        // Builds a type "0" push record with the message time and the type text of the bean, and
        // saves it locally through PushRealm.
        PushBean push = new PushBean();
        push.setType("0");
        push.setDeviceId(deviceHolder.getDeviceId());
        push.setTs(chatBean.getMsgTime());
        push.setContent(chatBean.getTypeRes());

        PushRealm.save(push);
    }

}
