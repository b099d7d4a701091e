/*
 * Shows one group chat and sends text, emoji, picture and voice messages to it, with menus for
 * copying, forwarding, retracting and deleting. The screen owns the messages list, and
 * MessageAdapter draws it without copying it. ConversationPresenter loads pages and sends, and
 * reports back through onReceive: a List is a loaded page and a Message is a finished send. Paging
 * keeps firstIndex equal to the conversation index of the top row, and pendingCount tells
 * onPageLoaded whether a page is the first or an older one. Mentions are found by isAtMe, both in
 * the unread messages at open and in messages that arrive while the screen is open.
 */
package jiguang.chat.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.GroupDetailActivity;
import com.welmerel.buddy.ui.im.GroupMemberListActivity;
import com.welmerel.buddy.ui.im.presenter.ConversationPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AudioRecorder;
import com.welmerel.buddy.utils.FileUtils;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.adapter.MessageAdapter;
import jiguang.chat.utils.AndroidBug5497Workaround;
import jiguang.chat.utils.ChatUtils;
import jiguang.chat.utils.SimpleTextWatcher;
import jiguang.chat.utils.keyboard.XhsEmoticonsKeyBoard;
import jiguang.chat.view.PopupMenu;
import jiguang.chat.view.PopupMenuItem;
import me.iwf.photopicker.PhotoPicker;
import rx.functions.Action1;

/**
 * 群聊
 * <p>
 * Extras: "groupId" (long), "conv_title" (group name) and "key_int" (unread count when opened).
 * The latest page of the conversation is shown first, pulling down loads the page before it, and
 * messages other members send arrive through the JMessage MessageEvent while the screen is open.
 */
public class ChatActivity extends BaseActivity implements XhsEmoticonsKeyBoard.OnKeyBoardActionListener {

    /**
     * Messages per page, as ConversationPresenter.loadMessages reads them.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request codes sent with startActivityForResult; onActivityResult tells the two screens'
     * replies apart by these codes.
     */
    private static final int REQUEST_AT_MEMBER = 30;
    private static final int REQUEST_GROUP_DETAIL = 31;
    /**
     * Result codes of GroupMemberListActivity in pick mode: one member, or everyone.
     */
    private static final int RESULT_AT_MEMBER = 31;
    private static final int RESULT_AT_ALL = 32;
    /**
     * Inserted after the typed "@" when the picker answers RESULT_AT_ALL; isAtMe also looks for
     * "@" followed by this text in received messages.
     */
    private static final String AT_ALL = "所有人";

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.ek_bar)
    XhsEmoticonsKeyBoard ekBar;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.jmui_at_me_btn)
    Button mJmuiAtMeBtn;

    private ConversationPresenter presenter;
    private Conversation conversation;
    /**
     * Taken from the "groupId" extra, or 0 when the extra is missing. Every send, the detail
     * screen and the event filter use it.
     */
    private long groupId;
    private String title;
    private MessageAdapter adapter;
    /**
     * The shown messages, oldest first; firstIndex is the conversation index of the first one.
     */
    private final List<Message> messages = new ArrayList<>();
    private int firstIndex;
    /**
     * Messages wanted from the next page: a page before firstIndex may overlap the shown ones.
     */
    private int pendingCount = -1;
    /**
     * The message the "@" button jumps to, or null when there is none. loadLatestPage or an
     * incoming mention sets it, and onAtMe clears it.
     */
    private Message atMeMessage;
    /**
     * Created in initRecorder, which runs before the keyboard bar can report a voice press.
     */
    private AudioRecorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat);
        // keeps the input bar above the soft keyboard under the translucent status bar
        AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        ChatUtils.init(this);
        initPresenter();
        // initData needs the presenter from the step above, so the two calls cannot be swapped.
        initData();
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getImRoot();
    }

    private void initData() {
        groupId = getIntent().getLongExtra("groupId", 0);
        title = getIntent().getStringExtra("conv_title");
        int unreadCount = getIntent().getIntExtra("key_int", 0);
        // An existing conversation is reused and a new one is created only when the lookup finds
        // none.
        conversation = presenter.getGroupConversation(groupId);
        if (conversation == null) {
            conversation = Conversation.createGroupConversation(groupId);
        }
        // Without a logged-in IM user there is no conversation to show.
        if (conversation == null) {
            showToast("聊天服务未登录");
            finish();
            return;
        }
        if (TextUtils.isEmpty(title)) {
            title = conversation.getTitle();
        }
        mHeaderView.setTitle(title);
        // Opening the chat counts as reading it. The unread count from the extra is read first so
        // the mention scan still knows how many messages were unread.
        conversation.resetUnreadCount();

        // The adapter keeps the messages list itself, so every add or remove below only needs a
        // notify to show.
        adapter = new MessageAdapter(this, conversation, itemLongClickListener);
        adapter.setMessages(messages);
        adapter.setOnResendListener(new MessageAdapter.OnResendListener() {
            @Override
            public void onResend(int position, Message message) {
                // The message is marked as sending before the resend so its row shows the spinner
                // instead of the resend button.
                adapter.setSending(message);
                presenter.resendMessage(message, position);
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // touching the list closes the keyboard and the emoji grid
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    ekBar.reset();
                }
                // Returning false leaves the touch to the ListView, so scrolling and long presses
                // still work.
                return false;
            }
        });

        // Only pull-down is used, for older pages. New messages are added at the bottom by sends
        // and events.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadPreviousPage();
            }
        });

        mJmuiAtMeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAtMe();
            }
        });
        ekBar.setOnKeyBoardActionListener(this);
        initRecorder();
        ekBar.getEtChat().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // typing a single "@" picks the member to mention
                if (count == 1 && s.charAt(start) == '@') {
                    // count is the number of characters just inserted, so pasting "@Li" (count 3)
                    // or deleting text does not open the picker. The picked name comes back
                    // through onActivityResult under REQUEST_AT_MEMBER.
                    ActivityLauncher.openGroupMemberList(ChatActivity.this, groupId, GroupMemberListActivity.MODE_PICK, REQUEST_AT_MEMBER);
                }
            }
        });

        // Registers this screen for the MessageEvent that onEventMainThread handles. onDestroy
        // unregisters it.
        JMessageClient.registerEventReceiver(this);
        // Runs last, after the adapter, the refresh layout and the button exist, because the page
        // result touches all three.
        loadLatestPage(unreadCount);
    }

    /**
     * The last PAGE_SIZE messages. Among the unread ones, the latest that mentions the user is kept
     * for the "@" button.
     */
    private void loadLatestPage(int unreadCount) {
        // Example: with 53 stored messages firstIndex becomes 33, so the page shows messages 33 to
        // 52. With 12 stored messages it becomes 0.
        int total = conversation.getAllMessage().size();
        firstIndex = Math.max(0, total - PAGE_SIZE);
        // -1 marks the coming page as the first one, which onPageLoaded shows in place of the list
        // instead of adding it at the top.
        pendingCount = -1;
        List<Message> all = conversation.getAllMessage();
        // Scans only the unread tail, oldest to newest, so the last match (the newest mention) is
        // kept. Example: 5 unread of 53 scans 48 to 52. An unread count above the total is clamped
        // to 0.
        for (int i = Math.max(0, total - unreadCount); i < total; i++) {
            if (isAtMe(all.get(i))) {
                atMeMessage = all.get(i);
            }
        }
        // The page comes back later through onReceive as a List.
        presenter.loadMessages(conversation, firstIndex);
    }

    private void loadPreviousPage() {
        // Nothing lies before index 0, so the spinner stops and pull-down is turned off.
        if (firstIndex == 0) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.setEnableRefresh(false);
            return;
        }
        // Example: with firstIndex 45 the load starts at 25 and 20 rows are new. With firstIndex 8
        // it starts at 0, and the page from 0 can hold up to 20 messages, of which only the first
        // 8 are not shown yet.
        int start = Math.max(0, firstIndex - PAGE_SIZE);
        pendingCount = firstIndex - start;
        // firstIndex moves before the page arrives, so a second pull before then asks for the page
        // before this one.
        firstIndex = start;
        presenter.loadMessages(conversation, start);
    }

    @Override
    public void onReceive(Object o) {
        // Presenter results arrive here. A List is a page from loadMessages, and a Message is one
        // whose send or resend has finished.
        if (o instanceof List) {
            onPageLoaded((List<Message>) o);
        } else if (o instanceof Message) {
            Message message = (Message) o;
            // Clears the sending mark, so the row shows either a sent bubble or the resend button.
            adapter.setSendFinished(message);
            // a message still without a server id after its send finished has failed
            if (message.getServerMessageId() == 0) {
                showToast("发送失败");
            }
        }
        // Also passes every result to BaseActivity.
        super.onReceive(o);
    }

    private void onPageLoaded(List<Message> page) {
        if (pendingCount < 0) {
            // the first page: shown at the bottom
            messages.clear();
            messages.addAll(page);
            adapter.notifyDataSetChanged();
            // The first page opens scrolled to the newest message.
            mListView.setSelection(messages.size() - 1);
            if (atMeMessage != null) {
                mJmuiAtMeBtn.setVisibility(View.VISIBLE);
            }
        } else {
            // Only the first pendingCount entries come before the shown rows, and the rest are
            // already in the list. The min keeps a short page from overrunning.
            List<Message> older = page.subList(0, Math.min(pendingCount, page.size()));
            messages.addAll(0, older);
            adapter.notifyDataSetChanged();
            // keeps the row that was on top in place
            mListView.setSelection(older.size());
            mRefreshLayout.finishRefresh();
        }
        // Pull-down stays on only while messages older than the top row remain.
        mRefreshLayout.setEnableRefresh(firstIndex > 0);
    }

    /**
     * Messages other members send to this group; the others only count as unread.
     */
    public void onEventMainThread(MessageEvent event) {
        Message message = event.getMessage();
        // Events for single chats or for other groups are ignored here.
        if (!(message.getTargetInfo() instanceof GroupInfo) || ((GroupInfo) message.getTargetInfo()).getGroupID() != groupId) {
            return;
        }
        // The message is added at the bottom and scrolled to. firstIndex is unchanged because
        // older pages are counted from the start.
        messages.add(message);
        adapter.notifyDataSetChanged();
        mListView.setSelection(messages.size() - 1);
        // The user sees the message now, so the conversation's unread count is reset again.
        conversation.resetUnreadCount();
        if (isAtMe(message)) {
            atMeMessage = message;
            mJmuiAtMeBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A received text mentions the user by "@" and the name the member list shows, or "@所有人".
     */
    private boolean isAtMe(Message message) {
        UserInfo myInfo = JMessageClient.getMyInfo();
        // Only received text can mention the user. Own messages, other content types, or no
        // logged-in user give false.
        if (myInfo == null || message.getDirect() != MessageDirect.receive || message.getContentType() != ContentType.text) {
            return false;
        }
        String text = ((TextContent) message.getContent()).getText();
        // The third form matches the name MessageAdapter.getShownName gives a user without a
        // nickname. Example: user name "abc" is matched as "@伙伴abc".
        return text.contains("@" + AT_ALL)
                || text.contains("@" + myInfo.getDisplayName())
                || text.contains("@伙伴" + myInfo.getUserName());
    }

    /**
     * Jumps to the message that mentioned the user and hides the button.
     */
    private void onAtMe() {
        // indexOf gives -1 when the message is no longer in the shown list, for example after it
        // was deleted or the chat was cleared. Then the button only hides.
        int position = messages.indexOf(atMeMessage);
        if (position >= 0) {
            mListView.setSelection(position);
        }
        atMeMessage = null;
        mJmuiAtMeBtn.setVisibility(View.GONE);
    }

    @OnClick({R.id.layout_header_back, R.id.layout_header_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_header_back:
                onBackPressed();
                break;
            case R.id.layout_header_right:
                // Opened by "groupId" without list info, the detail screen reads the group from
                // this conversation.
                Intent intent = new Intent(this, GroupDetailActivity.class);
                intent.putExtra("groupId", groupId);
                // A cleared chat or a changed group comes back through onActivityResult under
                // REQUEST_GROUP_DETAIL.
                startActivityForResult(intent, REQUEST_GROUP_DETAIL);
                break;
        }
    }

    @Override
    public void onSendText(String text) {
        // The presenter returns the local message it sends, or null, which addSending ignores.
        addSending(presenter.sendTextMessage(groupId, text));
        // The typed text is cleared once it has been handed to the send.
        ekBar.getEtChat().setText("");
    }

    @Override
    public void onEmoticonClick(ChatEmojiBean emoji) {
        addSending(presenter.sendEmojiMessage(groupId, emoji.getName()));
    }

    @Override
    public void onPickImage() {
        // Picks one picture with no camera or preview. The path comes back in onActivityResult
        // under PhotoPicker.REQUEST_CODE.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(false).setPreviewEnabled(false).start(this);
    }

    /**
     * Holding the voice button records, as in the watch chat; releasing sends the recording.
     */
    @Override
    public void onVoiceStart() {
        // The permission request answers asynchronously, so recording starts only once both
        // permissions are granted.
        new RxPermissions(this).request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean allow) {
                        if (!allow) {
                            showToastRes(R.string.toast_none_permission);
                        } else if (!recorder.startRecord()) {
                            showToastRes(R.string.toast_record_error2);
                        }
                    }
                });
    }

    @Override
    public void onVoiceEnd(boolean cancel) {
        // cancelRecord drops the recording. stopRecord ends it and leads to onRecordFinished.
        if (cancel) {
            recorder.cancelRecord();
        } else {
            recorder.stopRecord();
        }
    }

    /**
     * Recordings under a second are refused and their file deleted.
     */
    private void initRecorder() {
        recorder = new AudioRecorder();
        recorder.setRecordCallback(new AudioRecorder.RecordCallback() {
            @Override
            public void onRecordFinished(String path, long timeInMillis) {
                // Example: 999 ms is refused. 2500 ms is sent as 2 seconds, because the division
                // truncates.
                if (timeInMillis < 1000) {
                    FileUtils.deleteFile(path);
                    showToastRes(R.string.toast_audio_too_short);
                } else {
                    addSending(presenter.sendVoiceMessage(groupId, new File(path), (int) (timeInMillis / 1000)));
                }
            }
        });
    }

    /**
     * A null from the presenter means nothing was sent, so no row is added.
     */
    private void addSending(Message message) {
        if (message == null) {
            return;
        }
        messages.add(message);
        // setSending also notifies the adapter, so the new row appears without a separate notify.
        adapter.setSending(message);
        mListView.setSelection(messages.size() - 1);
    }

    private final MessageAdapter.OnItemLongClickListener itemLongClickListener = new MessageAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(int position, View view) {
            // getMessage returns null for a position the list no longer holds.
            final Message message = adapter.getMessage(position);
            if (message == null) {
                return;
            }
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            PopupMenu.Builder builder = new PopupMenu.Builder(ChatActivity.this, mListView,
                    location[0] + view.getWidth() / 2, location[1]);
            boolean isText = message.getContentType() == ContentType.text;
            // Copy is offered only for plain text. Text carrying the emoji extra is shown as a
            // picture.
            if (isText && message.getContent().getStringExtra(ChatUtils.EXTRA_EMOJI) == null) {
                builder.addItem(new PopupMenuItem("复制"));
            }
            if (isText || message.getContentType() == ContentType.image) {
                builder.addItem(new PopupMenuItem("转发"));
            }
            // Retract is offered only for own messages that reached the server, which means they
            // have a server id.
            if (message.getDirect() == MessageDirect.send && message.getServerMessageId() != 0) {
                builder.addItem(new PopupMenuItem("撤回"));
            }
            builder.addItem(new PopupMenuItem("删除"))
                    .setOnItemClickListener(new PopupMenu.OnItemClickListener() {
                        @Override
                        public void onItemClick(String str, int position) {
                            // the entries vary by message, so they are told apart by title
                            switch (str) {
                                case "复制":
                                    copyText(message);
                                    break;
                                case "转发":
                                    forward(message);
                                    break;
                                case "撤回":
                                    retract(message);
                                    break;
                                default:
                                    // The message is removed from the stored conversation first
                                    // and then from the list.
                                    conversation.deleteMessage(message.getId());
                                    adapter.deleteItem(message);
                                    break;
                            }
                        }

                        @Override
                        public void onCancel() {
                        }
                    }).show();
        }
    };

    private void copyText(Message message) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the message's text goes to the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("Simple text", ((TextContent) message.getContent()).getText()));
        showToast("已复制");
    }

    /**
     * The message waits in AppApplication.pendingMessages for the conversation picked on the
     * forward screen.
     */
    private void forward(Message message) {
        // Cleared first so that only this one message is forwarded.
        AppApplication.pendingMessages.clear();
        AppApplication.pendingMessages.add(message);
        startActivity(new Intent(this, ForwardMsgActivity.class));
    }

    private void retract(final Message message) {
        conversation.retractMessage(message, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // One response code gets its own toast. On 0 the row stays as a retract notice,
                // and any other code shows the server's message.
                if (responseCode == 855001) {
                    showToast("发送时间过长，不能撤回");
                } else if (responseCode == 0) {
                    adapter.removeItem(message);
                } else {
                    showToast(responseMessage);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_AT_MEMBER:
                // A single pick carries the member's name in the "name" extra, while RESULT_AT_ALL
                // carries nothing and inserts AT_ALL.
                if (resultCode == RESULT_AT_MEMBER && data != null) {
                    insertAtName(data.getStringExtra("name"));
                } else if (resultCode == RESULT_AT_ALL) {
                    insertAtName(AT_ALL);
                }
                break;
            case REQUEST_GROUP_DETAIL:
                if (resultCode == GroupDetailActivity.RESULT_CLEAR_CHAT) {
                    // With the history gone the list empties, firstIndex goes to 0 and pull-down
                    // turns off, so no older page is requested.
                    messages.clear();
                    firstIndex = 0;
                    adapter.notifyDataSetChanged();
                    mRefreshLayout.setEnableRefresh(false);
                } else if (resultCode == RESULT_OK) {
                    // the group may have been renamed
                    mHeaderView.setTitle(conversation.getTitle());
                }
                break;
            case PhotoPicker.REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    if (photos != null && !photos.isEmpty()) {
                        // Only the first path is used, which matches the picker's count of 1.
                        sendImage(photos.get(0));
                    }
                }
                break;
        }
    }

    /**
     * The picked name goes right after the "@" that opened the picker.
     */
    private void insertAtName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        EditText editText = ekBar.getEtChat();
        Editable editable = editText.getText();
        // getSelectionStart gives -1 when there is no cursor, which is clamped to 0. Example: "hi
        // @" with the cursor at 4 and name "Li" becomes "hi @Li " with the cursor at 7.
        int cursor = Math.max(0, editText.getSelectionStart());
        editable.insert(cursor, name + " ");
        editText.setSelection(Math.min(editable.length(), cursor + name.length() + 1));
    }

    private void sendImage(String path) {
        try {
            addSending(presenter.sendImageMessage(groupId, new File(path)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            showToast("图片不存在");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Messages deleted on the chat history screen leave this list too.
        if (!AppApplication.forwardMessageList.isEmpty()) {
            for (Message deleted : AppApplication.forwardMessageList) {
                // Walks backwards so that removing index i does not skip the next element. Rows
                // are matched by local message id.
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).getId() == deleted.getId()) {
                        messages.remove(i);
                    }
                }
            }
            // Cleared so that the same deletions are not applied again on the next resume.
            AppApplication.forwardMessageList.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        // When the emoji panel is open, the first back press closes it and the screen stays.
        if (ekBar.isEmoticonsShown()) {
            ekBar.reset();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops MessageEvent from reaching the closed screen.
        JMessageClient.unRegisterEventReceiver(this);
        if (recorder != null) {
            // An unfinished recording is cancelled so that its callback cannot send after the
            // screen is gone.
            recorder.cancelRecord();
        }
        if (adapter != null) {
            adapter.releasePlayer();
        }
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
