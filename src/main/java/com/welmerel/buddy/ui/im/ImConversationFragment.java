/*
 * Shows the user's group conversations in a pull-to-refresh list and keeps that list current.
 * onCreateView binds the views, builds the presenter, sets up the list and starts an automatic
 * refresh, whose onRefresh asks the presenter to load. The result comes back through onReceive as
 * a List and replaces the adapter's data. Message events, chat events, later resumes, a RESULT_OK
 * result and one error code each cause another load or refresh. hideLoading ends the refresh
 * animation, while onError2 shows a retry view only when nothing has been loaded. onDestroyView
 * undoes the event registration and the binding.
 */
package com.welmerel.buddy.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.model.Conversation;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.ConversationAdapter;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.im.presenter.ConversationPresenter;
import com.welmerel.buddy.view.DeviceTipsDialog;
import com.welmerel.buddy.view.CopyCommentDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import jiguang.chat.event.ChatEvents;

public class ImConversationFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.layout_activity)
    LinearLayout mParentLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;
    private ConversationPresenter presenter;
    /**
     * True until the first onResume, so that resume skips the load already started by autoRefresh.
     */
    private boolean firstLoad = true;
    private ConversationAdapter adapter;
    private DeviceTipsDialog deviceTipsDialog;
    private CopyCommentDialog dialog;
    /**
     * The list last received from the presenter. The adapter is given this same list.
     */
    private List<Conversation> conversations;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // The unbinder is kept for onDestroyView. initPresenter has to run before
        // initRecyclerView, because that method's autoRefresh leads to onRefresh, which uses the
        // presenter.
        unbinder = ButterKnife.bind(this, view);
        // 初始化 presenter
        initPresenter();
        // 初始化 RecyclerView
        initRecyclerView();
        // New messages and conversations created or deleted elsewhere reload the list.
        JMessageClient.registerEventReceiver(this);
        return view;
    }

    /**
     * Runs for each MessageEvent once this fragment is registered. Each event reloads the whole
     * conversation list rather than updating a single row.
     */
    public void onEventMainThread(MessageEvent event) {
        presenter.loadGroupConversations();
    }

    public void onEventMainThread(ChatEvents event) {
        presenter.loadGroupConversations();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows the autoRefresh of initRecyclerView; later ones come back from
        // a chat whose unread count and latest message changed.
        if (!firstLoad) {
            presenter.loadGroupConversations();
        }
        firstLoad = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a started activity triggers a visible refresh rather than a silent
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        // Code 40440 from a CustomException triggers a refresh before the normal error handling.
        // Other errors only reach the base class.
        if (throwable instanceof CustomException && ((CustomException) throwable).getCode() == 40440) {
            mRefreshLayout.autoRefresh();
        }
        super.handleError(throwable);
    }

    @Override
    public void onError2(Throwable throwable) {
        // The error view appears only when adapter.getData() is null or empty. Otherwise the rows
        // already loaded stay visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry returns to the content view and starts a refresh, which loads
                            // through onRefresh.
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
        // The base class's handleError runs whether or not the error view was shown.
        super.handleError(throwable);
    }

    @Override
    public void onReceive(Object object) {
        // Any List that arrives here is treated as the conversation list and replaces the
        // adapter's data as a whole.
        if (object instanceof List) {
            conversations = (List<Conversation>) object;
            adapter.setData(conversations);
        }
        super.onReceive(object);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // mRefreshLayout is set to null by unbind, so a load that finishes after onDestroyView
        // skips this step instead of throwing.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Does nothing, so the only progress shown during a load is the refresh layout's own header.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void onDestroyView() {
        // Unregistering before unbinding stops events from triggering reloads into a fragment
        // whose views are gone.
        JMessageClient.unRegisterEventReceiver(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    /**
     * 初始化 recyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ConversationAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);
        // Only refresh is enabled, which matches the empty onLoadmore.
        mRefreshLayout.setEnableLoadmore(false);
        // 设置刷新
        mRefreshLayout.setOnRefreshLoadmoreListener(this);

        // Starts the first load. The refresh listener set just above is what turns this call into
        // onRefresh.
        mRefreshLayout.autoRefresh();
        // The listener stays empty: the adapter opens the chat from the row's content view.
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 滚动时暂停图片加载，停止后恢复
                switch (newState) {
                    // 0, 1 and 2 are RecyclerView's idle, dragging and settling states. Image
                    // requests in both Fresco and Glide are paused while the list moves and
                    // resumed when it stops.
                    case 0:
                        Fresco.getImagePipeline().resume();
                        com.bumptech.glide.Glide.with(getContext()).resumeRequests();
                        break;
                    case 2:
                    case 1:
                        Fresco.getImagePipeline().pause();
                        com.bumptech.glide.Glide.with(getContext()).pauseRequests();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        ActivityModule activityModule = new ActivityModule(this);
        UiComponent activityComponent = UiComponentImpl.builder().activityModule(activityModule).build();
        presenter = activityComponent.getImRoot();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Each refresh reloads every group conversation. The results arrive in onReceive.
        presenter.loadGroupConversations();
    }
}
