/*
 * Shows the user's group notifications as a paged list with pull-to-refresh, load-more, swipe
 * delete, clear-all and an action per row. Every request goes through the presenter, and every
 * reply arrives in onReceive, which tells pages (GroupMessageResult) apart from action replies
 * (NetworkResult tagged 4 or 5). The replies carry no context, so the activity records what it
 * asked for before each request. isRefreshing picks replace or append, clickedPosition and
 * deletePosition name the row to update, and isDeletingAll picks clear-all over a single delete.
 * groupMessages is indexed by the positions the adapter reports.
 */
package com.welmerel.buddy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.GroupMessageAdapter;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.im.GroupMessageInfo;
import com.welmerel.buddy.bean.im.GroupMessageResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.DeleteDialog;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ImGroupMessageListActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    private ImUserPresenter presenter;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    /**
     * Row whose action was sent last. A tag 4 reply reads it to mark that row.
     */
    private int clickedPosition;
    /**
     * Row chosen for a single delete. A tag 5 reply removes it while isDeletingAll is false.
     */
    private int deletePosition;
    private DeleteDialog deleteDialog;
    private GroupMessageAdapter adapter;
    /**
     * True makes the next page reply replace the list. False makes it append.
     */
    private boolean isRefreshing = true;
    private boolean isDeletingAll = false;
    private List<GroupMessageInfo> groupMessages = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message_list);
        ButterKnife.bind(this);
        // The presenter is built before the list setup, because that setup ends with autoRefresh,
        // which leads to onRefresh and a presenter call.
        initPresenter();
        setTranslucentStatus();
    }

    /**
     * Despite its name, this sets up the list: layout manager, adapter, divider, row listeners,
     * and the refresh header and footer. It then starts the first load.
     */
    private void setTranslucentStatus() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupMessageAdapter(mRecyclerView, this);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, 0));
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                GroupMessageInfo messageInfo = groupMessages.get(position);
                // The row's position travels with the message. onActivityResult later reads a
                // position extra to update one row.
                ActivityLauncher.openGroupMessageDetail(ImGroupMessageListActivity.this, messageInfo, position);
            }
        });
        adapter.setListener(new GroupMessageAdapter.OnMessageActionListener() {
            @Override
            public void onMessageAction(int gId, int position) {
                // Saved before the request because the tag 4 reply does not say which row it was
                // for.
                clickedPosition = position;
                presenter.sendTextMessage(gId, 1, "");
            }
        });

        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                // A negative position names no row and is ignored.
                if (position >= 0) {
                    switch (view.getId()) {
                        case R.id.tv_delete:
                            deletePosition = position;
                            isDeletingAll = false;
                            // The message id comes from the adapter's data. The flag is cleared so
                            // the reply removes only this row.
                            int msgId = adapter.getData().get(position).getMsgId();
                            presenter.loadSettings(msgId);
                            break;
                    }
                }
            }
        });

        mRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(this)
                .setTextSizeTime(12).setTextSizeTitle(13).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this)
                .setTextSizeTitle(13).setSpinnerStyle(SpinnerStyle.Translate));
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Load more stays off until a refresh returns a full page of 10.
        mRefreshLayout.setEnableLoadmore(false);
        // Shows the refresh header and triggers onRefresh for the first page.
        mRefreshLayout.autoRefresh();
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getImDetail();
    }

    @OnClick({R.id.layout_header_back, R.id.layout_header_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_header_back:
                finish();
                break;
            case R.id.layout_header_right:
                // The dialog is created once and reused, and its callback is set again on every
                // show.
                if (deleteDialog == null) {
                    deleteDialog = new DeleteDialog(this);
                    deleteDialog.setDeleteText("清空群通知");
                }
                deleteDialog.setCallback(new DeleteDialog.ButtonCallback() {
                    @Override
                    public void onDelete() {
                        isDeletingAll = true;
                        // This request goes out with id 0 and isDeletingAll set, so its tag 5
                        // reply empties the whole list rather than one row.
                        presenter.loadSettings(0);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                deleteDialog.show();
                break;
        }
    }

    // Load more: continue after the last loaded message
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Makes the reply append instead of replace.
        isRefreshing = false;
        // Uses the last row's message id as the cursor with a page of 10. For example, if the last
        // row has msgId 57, the call is loadMessages(57, 10, 0). get throws if the list is empty
        // here.
        presenter.loadMessages(groupMessages.get(groupMessages.size() - 1).getMsgId(), 10, 0);
    }

    // Refresh: reload from the first page
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        isRefreshing = true;
        // Cursor 0 and a last argument of 1 request the first page of 10 rows. The error-page
        // retry makes the same call.
        presenter.loadMessages(0, 10, 1);
    }

    @Override
    public void onReceive(Object result) {
        if (result instanceof GroupMessageResult) {
            GroupMessageResult messageResult = (GroupMessageResult) result;
            List<GroupMessageInfo> groupMessageList = messageResult.getData();
            // A null list shows the empty page on either path and leaves the existing rows in
            // groupMessages.
            if (groupMessageList != null) {
                if (isRefreshing) {
                    groupMessages.clear();
                    groupMessages.addAll(groupMessageList);
                    adapter.setData(groupMessages);
                    // A full page of 10 means more may follow: 10 rows enable load more, while 7
                    // rows mark it finished.
                    if (groupMessageList.size() == 10) {
                        mRefreshLayout.setEnableLoadmore(true);
                        mRefreshLayout.setLoadmoreFinished(false);
                    } else {
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                    // Chooses between the empty page and the content based on the refreshed list.
                    if (groupMessages.size() == 0) {
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                    } else
                        mProgressLayout.showContent();
                } else {
                    // Appended rows go after the current ones. A short page, such as 3 rows, shows
                    // a toast and ends load more.
                    groupMessages.addAll(groupMessageList);
                    adapter.notifyDataSetChanged();
                    if (groupMessageList.size() < 10) {
                        showToastRes(R.string.toast_loadmore_empty);
                        mRefreshLayout.setLoadmoreFinished(true);
                    }
                }
            } else {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }
        } else if (result instanceof NetworkResult) {
            NetworkResult networkResult = (NetworkResult) result;
            switch (networkResult.getTag()) {
                // 4: the clicked request was handled, 5: message(s) deleted
                case 4:
                    // Writes status 1 into the remembered row without a new load.
                    groupMessages.get(clickedPosition).setAuditStatus(1);
                    adapter.notifyDataSetChanged();
                    break;
                case 5:
                    // The flag is reset after a successful clear-all and when a single-row delete starts.
                    if (isDeletingAll) {
                        // Clears every row locally and shows the empty page. The flag is then
                        // reset, so the next delete counts as a single delete unless clear-all is
                        // chosen again.
                        groupMessages.clear();
                        adapter.notifyDataSetChanged();
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                        showToast("删除成功");
                        isDeletingAll = false;
                    } else {
                        // Removes the remembered row, closes any swiped-open row, and notifies
                        // only that removal so other rows keep their state. Removing the last row
                        // shows the empty page.
                        groupMessages.remove(deletePosition);
                        adapter.closeOpenedSwipeItems();
                        adapter.notifyItemRemoved(deletePosition);
                        if (groupMessages.size() == 0) {
                            mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                        }
                    }
                    break;
            }
        }
        // The base class still gets every result after this screen has handled it.
        super.onReceive(result);
    }

    @Override
    public void hideLoading() {
        // Both the refresh and load-more indicators are stopped because this one callback ends
        // either kind of load. The null check covers a call when the layout field is unset.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the base teardown. The null check covers a destroy
        // before it was built.
        if (presenter != null)
            presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with data updates a row, whatever the request and result codes, and a missing
        // extra reads as 0. For example, state 2 with position 3 sets row 3's status to 2.
        if (data != null) {
            int state = data.getIntExtra("key_group_state", 0);
            int position = data.getIntExtra("key_group_position", 0);
            groupMessages.get(position).setAuditStatus(state);
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onError2(Throwable throwable) {
        // The error page appears only when no rows are shown. With rows present, only the base
        // error handling runs.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry repeats a first-page refresh, so the reply replaces the list.
                            isRefreshing = true;
                            presenter.loadMessages(0, 10, 1);
                        }
                    });
        }
        super.handleError(throwable);
    }


}
