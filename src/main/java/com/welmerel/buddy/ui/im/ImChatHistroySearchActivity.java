/*
 * Searches the messages of one group conversation for a keyword and lists the results. Setup reads
 * the group id from the intent, looks up the conversation, and gives the adapter an empty list.
 * The first search loads every message of the conversation on an io thread, reverses the order and
 * caches it in the shared AppApplication.messageList. Later searches reuse that cache, and leaving
 * with back clears it. The keyword itself is handed to the adapter. After each search, an
 * empty-state check runs half a second later against the list's first visible row. Tapping a row
 * opens the history list at that position.
 */
package com.welmerel.buddy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.ReceiveTextAdapter;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

public class ImChatHistroySearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Looked up once from the group id. It is the only source the loader reads messages from.
     */
    Conversation conversation;
    private ReceiveTextAdapter adapter;
    /**
     * The pending message load, if any. It is cancelled before a new search, on back and on
     * destroy, so its callbacks no longer reach this screen.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_chat_histroy);
        ButterKnife.bind(this);
        jiguang.chat.utils.AndroidBug5497Workaround.assistActivity(this);
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        // A missing extra yields 0, which is then used both for the conversation lookup and for
        // row clicks.
        long groupId = getIntent().getLongExtra("groupId", 0);
        conversation = JMessageClient.getGroupConversation(groupId);

        adapter = new ReceiveTextAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        // Gives the adapter an empty list so it holds data before the first search.
        adapter.setData(new ArrayList<>());

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Turning off change animations stops rows from crossfading when notifyDataSetChanged
        // redraws them after a return from the history list.
        itemAnimator.setSupportsChangeAnimations(false);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The row position is passed along with the group id as it is, without being
                // mapped to a message.
                ActivityLauncher.openChatHistoryList(ImChatHistroySearchActivity.this, groupId, position);
            }
        });

        // Shows the clear icon only while the field contains text.
        RxTextView.textChanges(mEtSearch).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence text) {
                boolean isEmpty = TextUtils.isEmpty(text);
                mIvClose.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Accepts either the keyboard's search action or an Enter key. With a key event,
                // only ACTION_DOWN runs the search, so a press and its release trigger it once.
                // handled is still true for the release, so the field does not act on it either.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        onConfirm();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    @OnClick(R.id.iv_close)
    public void close() {
        mEtSearch.setText("");
    }

    @OnClick(R.id.tv_cancel)
    public void onfinish() {
        onBackPressed();
    }

    @OnClick(R.id.img_search)
    public void onConfirm() {
        // The text is trimmed first, so input made only of spaces counts as empty and shows the
        // toast.
        String content = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToastRes(R.string.toast_input_empty);
        } else {
            // Cancelling an earlier load means only this search's load can reach the callbacks
            // that fill the adapter.
            cancelSubscription();
            adapter.setKeyword(content);
            // The cache is static and shared. A non-null list means an earlier search already
            // loaded the messages, so the new keyword is applied to the cached list without
            // reading again.
            if (AppApplication.messageList == null) {
                showLoading();
                // 在后台线程读取全部消息，按时间倒序，在主线程缓存
                subscription = Observable.just(conversation)
                        .observeOn(rx.schedulers.Schedulers.io())
                        .flatMap(new Func1<Conversation, Observable<List<Message>>>() {
                            @Override
                            public Observable<List<Message>> call(Conversation conversation) {
                                // Read into a local list; the cache is only set on the main thread.
                                List<Message> loaded = conversation.getAllMessage();
                                // Reverses the order that getAllMessage returned, so the first row
                                // is the last element it gave.
                                Collections.reverse(loaded);
                                return Observable.<List<Message>>just(loaded);
                            }
                        })
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new Action1<List<Message>>() {
                            @Override
                            public void call(List<Message> messages) {
                                hideLoading();
                                mProgressLayout.showContent();
                                // Checked again in case the list was filled after the first check.
                                if (AppApplication.messageList == null) {
                                    AppApplication.messageList = messages;
                                }
                                // The adapter always shows the cache. If the cache was filled in
                                // the meantime, the list from this load is dropped.
                                adapter.setData(AppApplication.messageList);
                                updateEmptyState();
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // On failure the cache stays null, so the next search tries the
                                // load again. The adapter keeps its previous data, and the empty
                                // check decides what is shown.
                                hideLoading();
                                mProgressLayout.showContent();
                                updateEmptyState();
                            }
                        });
            } else {
                mProgressLayout.showContent();
                // The cached list is reused as is. Only the keyword set just above differs from
                // the previous search.
                adapter.setData(AppApplication.messageList);
                updateEmptyState();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dropping the load stops its callbacks from touching views after the activity is gone.
        cancelSubscription();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        cancelSubscription();
        // Clearing the shared cache makes the next opening of this screen load messages afresh,
        // possibly for another group. onDestroy does not clear it.
        AppApplication.messageList = null;
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning with RESULT_OK redraws the rows without reloading the cache.
        if (resultCode == RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    private void cancelSubscription() {
        // Does nothing when no load is pending or the load already finished. The field is set to
        // null only when the load was still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void updateEmptyState() {
        // Judges emptiness from what is on screen rather than from the data. 500 ms after the
        // call, NO_POSITION from findFirstVisibleItemPosition shows the empty view with the search
        // label, and any visible row shows the content.
        Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_search), "");
                            } else {
                                mProgressLayout.showContent();
                            }
                        }
                    }
                });
    }
}
