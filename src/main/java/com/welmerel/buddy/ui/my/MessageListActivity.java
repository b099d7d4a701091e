/*
 * Shows a paged message list for the device id and message type passed as intent extras, with
 * pull-to-refresh and load-more through a BGARefreshLayout. Results arrive as MessageResult events
 * in onReceive. Tags 1 and 12 replace the list, and tag 2 appends a page. The messages field is
 * the same list object given to the adapter, so item clicks, the load-more decision and appends
 * all work on what is on screen. Bus registration is tied to onStart and onStop, and while
 * registered, any push message starts a new refresh.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.MessageAdapter;
import com.welmerel.buddy.bean.message.MessageBean;
import com.welmerel.buddy.bean.message.MessageExtBean;
import com.welmerel.buddy.bean.message.MessageResult;
import com.welmerel.buddy.bean.push.PushBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.my.presenter.MessagePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.HeaderView;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class MessageListActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @BindView(R.id.headerView)
    HeaderView mHeaderView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private MessagePresenter presenter;
    private MessageAdapter messageAdapter;
    private List<MessageBean> messages;
    private String deviceId;
    private String messageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding must come first because setTranslucentStatus uses mRecyclerView and
        // mRefreshLayout.
        ButterKnife.bind(this);
        // The presenter must exist before any refresh starts, since the refresh delegate calls
        // into it.
        initPresenter();
        setTranslucentStatus();

        // deviceId and messageType were read from the intent inside setTranslucentStatus just
        // above, so they are set here; if an extra is missing, its value stays null.
        presenter.loadMoreMessages(deviceId, messageType);
        mRefreshLayout.beginRefreshing();
    }


    /**
     * Reads the optional intent extras, builds a vertical list with its adapter and tap handler,
     * and then makes this activity the refresh and load-more delegate with a normal refresh
     * header.
     */
    private void setTranslucentStatus() {
        if (getIntent().hasExtra("key_device_id")) {
            deviceId = getIntent().getStringExtra("key_device_id");
        }
        if (getIntent().hasExtra("key_message_type")) {
            messageType = getIntent().getStringExtra("key_message_type");
        }

        messageAdapter = new MessageAdapter(mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(messageAdapter);

        messageAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {

                // Guards against a negative position before indexing into messages.
                if (position >= 0) {
                    // Positions match messages because onReceive passes this same list to the
                    // adapter.
                    MessageBean messageBean = messages.get(position);
                    switch (messageBean.getMsgType()) {
                        // Only message type 20 reacts to a tap; every other type falls through to
                        // default and does nothing.
                        case 20:
                            MessageExtBean extBean = messageBean.getExt();
                            if (extBean != null) {
                                // A longitude of exactly 0 is taken as having no location, so no
                                // map is opened.
                                if (extBean.getLng() != 0) {
                                    ActivityLauncher.openSosMap(MessageListActivity.this, extBean.getLat(), extBean.getLng());
                                }
                            }
                            break;
                        default:
                            break;
                    }

                }
            }
        });

        // The delegate must be set before beginRefreshing so that refresh and load-more gestures
        // reach the callbacks below.
        mRefreshLayout.setDelegate(this);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);
        refreshViewHolder.setLoadingMoreText(getString(R.string.text_loadmore));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        mRefreshLayout.beginRefreshing();
    }

    @OnClick(R.id.layout_header_back)
    public void back() {
        finish();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        presenter.refreshMessages(deviceId, messageType);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // With nothing loaded there is no last message id to page from, so load-more is refused.
        if (messages == null || messages.size() <= 0) {
            return false;
        }
        // A size that is an exact multiple of 20 is read as a full last page, so the next page is
        // requested after the last message's id. For example, 40 items request the page after
        // messages.get(39), while 35 items do not.
        if (messages.size() % 20 == 0) {
            presenter.loadMessagesPage(deviceId, messages.get(messages.size() - 1).getMsgId(), messageType);
            // Returning true leaves the load-more indicator running until hideLoading ends it.
            return true;
        }
        // A short final page gives no toast. For example, 15 items show the "no more" toast, while
        // 5 items refuse load-more silently.
        if (messages.size() > 10) {
            showToastRes(R.string.toast_loadmore_empty);
        }
        return false;
    }

    @Override
    public void handleListError(Throwable t) {
        // The full-page error view appears only when the adapter has nothing to show; otherwise
        // the existing items stay visible and only the base error handling runs.
        if (messageAdapter.getData() == null || messageAdapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry swaps the error view back to content and starts a fresh
                            // pull-to-refresh.
                            mProgressLayout.showContent();
                            mRefreshLayout.beginRefreshing();
                        }
                    });
        }
        super.handleError(t);
    }

    @Override
    public void onReceive(Object event) {
        if (event instanceof MessageResult) {
            List<MessageBean> messageBeans = ((MessageResult) event).getData();
            switch (((MessageResult) event).getTag()) {
                case 1:
                case 12:
                    // A null or empty first page shows the empty view and leaves messages
                    // unchanged.
                    if (messageBeans != null && messageBeans.size() != 0) {
                        mProgressLayout.showContent();
                        // The field and the adapter share one list, so a later addAll on messages
                        // appears after notifyDataSetChanged without calling setData again.
                        this.messages = messageBeans;
                        messageAdapter.setData(messages);
                    } else {
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                    }
                    break;
                // A tag 2 result is a further page: null is ignored, and an empty page only shows
                // the "no more" toast.
                case 2:
                    if (messageBeans != null) {
                        if (messageBeans.size() == 0) {
                            showToastRes(R.string.toast_loadmore_empty);
                        } else {
                            // This relies on an earlier tag 1 or 12 result having set messages to
                            // a non-null list.
                            messages.addAll(messageBeans);
                            messageAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
            }
        }
        // Every event, handled here or not, is still passed to the base class.
        super.onReceive(event);
    }


    @Override
    public void hideLoading() {
        // The views can already be unbound when loading ends, so the refresh layout is
        // null-checked.
        if (mRefreshLayout != null) {
            // Both indicators are stopped because nothing here records whether a refresh or a
            // load-more was running.
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Unregistering in onStop pairs with registering in onStart, so bus events are only
        // received while the activity is started.
        unregisterRxBus();
        super.onStop();
    }

    @Override
    protected void onStart() {
        registerRxBus();
        super.onStart();
    }

    /**
     * Any non-null push on this tag restarts a full refresh, whatever its device or message type.
     */
    @com.hwangjr.rxbus.annotation.Subscribe(tags = @com.hwangjr.rxbus.annotation.Tag(value = "rxbus_push_message"), thread = EventThread.MAIN_THREAD)
    public void onPushMessage(PushBean pushBean) {
        if (pushBean != null) {
            mRefreshLayout.beginRefreshing();
        }
    }


    /**
     * The presenter is taken from a newly built UI component scoped to this activity.
     */
    private void initPresenter() {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getMyRoot();
    }
}
