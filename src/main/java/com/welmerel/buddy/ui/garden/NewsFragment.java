/*
 * Shows a paged, pull-to-refresh list of news rows and keeps it in step with results the presenter
 * sends back. onCreateView binds the views, builds the presenter and adapter, and asks for the
 * first page. Answers arrive in onReceive, where the result tag decides whether the list is
 * replaced, extended at the end or extended at the top. newsList is shared by onReceive,
 * onLoadmore and the row click listeners, and click positions index straight into it. Opening a
 * row starts the detail screen for a result, and onActivityResult writes the returned like and
 * comment counts back into that row.
 */
package com.welmerel.buddy.ui.garden;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.lzy.ninegrid.preview.ImagePreviewActivity;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.news.NewsAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.bean.news.NewsResult;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.garden.presenter.NewsPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.CopyCommentDialog;
import com.welmerel.buddy.view.DeviceTipsDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class NewsFragment extends BaseFragment
        implements OnRefreshLoadmoreListener {

    /**
     * Marks launches of the detail screen so onActivityResult acts only on those results and not,
     * for example, on the profile screen that checkUserInfo opens with code 0.
     */
    private final int requestCode = 11;

    private Unbinder unbinder;
    private NewsPresenter presenter;

    private NewsAdapter adapter;
    private List<NewsBean> newsList;
    /**
     * Set to false when a load-more page comes back empty. After that, onLoadmore stops calling
     * the presenter. Only an initial load (tag 1) sets it back to true; tags 3 and 12 leave it as
     * it is.
     */
    private boolean hasMoreData = true;

    private DeviceTipsDialog tipsDialog;

    @BindView(R.id.layout_activity)LinearLayout mParentLayout;
    @BindView(R.id.progressLayout)ProgressLinearLayout mProgressLayout;
    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout) SmartRefreshLayout mRefreshLayout;

    private CopyCommentDialog loadingDialog2;

    public NewsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle, container, false);
        // Kept so onDestroyView can clear the bound view fields again.
        unbinder = ButterKnife.bind(this, view);

        // The presenter is built before the list is set up. onRefresh still checks for a null
        // presenter, because the refresh layout can call it on its own.
        initPresenter();

        initRecyclerView();

        // 加载数据
        presenter.loadNewsList();
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == Activity.RESULT_OK
                && requestCode == this.requestCode && data != null){
            // Missing extras fall back to 0 counts and position -1, so the range check below
            // rejects a result that carries no row index.
            int likeNumber = data.getIntExtra("key_like_number",0);
            int commentNumber = data.getIntExtra("key_comment_number",0);
            int position = data.getIntExtra("key_int", -1);
            if(position >= 0 && position < adapter.getData().size()) {
                // Only positive counts overwrite the row, so a returned 0 leaves the old value
                // shown.
                if (likeNumber > 0)
                    adapter.getData().get(position).setLikeNum(likeNumber);
                if (commentNumber > 0)
                    adapter.getData().get(position).setCommentNum(commentNumber);
                adapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void handleError(Throwable e) {
        // error code 40440 triggers an automatic refresh
        if (e instanceof CustomException && ((CustomException) e).getCode() == 40440){
            // The refresh layout is started and the base error handling still runs afterwards, so
            // the error is reported as well.
            mRefreshLayout.autoRefresh();
        }
        super.handleError(e);
    }

    @Override
    public void onError2(Throwable e) {
        // The full-screen error page appears only when there is nothing to show. If rows are
        // already loaded they stay visible, and only the base handler reports the failure.
        if (adapter.getData() == null || adapter.getData().size() == 0){
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Retry hides the error page and starts a refresh, which reaches
                            // onRefresh and the presenter again.
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onReceive(Object response) {
        if (response instanceof NewsResult){
            List<NewsBean> list = ((NewsResult) response).getData();
            // A tag other than 1, 2, 3 or 12 falls through, so the list stays unchanged and only
            // the base class sees the response.
            switch (((NetworkResult) response).getTag()){
                case 1: { // initial load
                    newsList = list;
                    adapter.setData(newsList);
                    hasMoreData = true;
                    break;
                }
                case 2: { // load more
                    if (list.size() > 0) {
                        // The old size is read before addAll, so it is the index of the first new
                        // row. For example, with 20 rows and a page of 10, rows 20 to 29 are
                        // announced as inserted.
                        int lastPosition = newsList.size();
                        newsList.addAll(list);
                        adapter.notifyItemRangeInserted(lastPosition, list.size());
                    } else {
                        hasMoreData = false;
                        showToastRes(R.string.toast_loadmore_empty);
                    }
                    break;
                }
                case 3:{ // refresh: new items go to the top
                    // New items take indices 0 and up and push existing rows down. With 3 new
                    // items, the old row 0 becomes row 3, and the scroll brings the new top rows
                    // into view.
                    newsList.addAll(0, list);
                    adapter.notifyItemRangeInserted(0, list.size());
                    mRecyclerView.smoothScrollToPosition(0);
                    break;
                }
                case 12:{ // reload: replace the list
                    // Unlike tag 1, this replacement does not reset hasMoreData.
                    newsList = list;
                    adapter.setData(newsList);
                    break;
                }
            }
        } else if (response instanceof CheckedResult) {
            // 局部刷新
            int position = ((CheckedResult) response).getPosition();
            // Redraws only the row at the position the result carries, not the whole list.
            adapter.notifyItemChanged(position);
        }
        super.onReceive(response);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        // With no rows there is no last id to page from, so the footer spinner is simply closed.
        if (newsList != null  && newsList.size() > 0) {
            if (hasMoreData) {
                // The id of the last row serves as the paging cursor for the next request.
                int lastId = newsList.get(newsList.size() - 1).getId();
                presenter.loadMoreNews(lastId);
            } else {
                showToastRes(R.string.toast_loadmore_empty);
                // No request is made here, so the footer animation has to be ended directly.
                mRefreshLayout.finishLoadmore();
            }
        } else {
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if(presenter == null)
            initPresenter();
        presenter.loadRefreshedNews();
    }


    @Override
    public void hideLoading() {
        super.hideLoading();
        // Guards against a call that arrives after unbind has set the bound view fields to null.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onDestroyView() {
        // Dialogs are dismissed and dropped before the views are unbound, so none of them outlives
        // the fragment's view.
        dismissTipsDialog();
        if (loadingDialog2 != null) {
            if(loadingDialog2.isShowing())
                loadingDialog2.dismiss();
            loadingDialog2 = null;
        }
        // This unbinds once per view; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
        if(presenter != null)
            presenter.detachView();
        super.onDestroyView();
    }

    private void initRecyclerView(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new NewsAdapter(mRecyclerView, getActivity());
        mRecyclerView.setAdapter(adapter);

        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//关闭更新动画;
        // The listener must be registered before autoRefresh, because that call reaches onRefresh
        // through this listener.
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // This starts a refresh request in addition to the loadNewsList call made in onCreateView.
        mRefreshLayout.autoRefresh();

        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                switch (childView.getId()) {
                    case R.id.iv_image: {
                        // Taps on the image of a row without images are ignored.
                        if (newsList.get(position).getImageInfoList() == null
                                || newsList.get(position).getImageInfoList().size() == 0){
                            return;
                        }
                        // The preview receives the row's whole image list and always opens at
                        // index 0, whichever image was tapped.
                        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
                        Bundle bundle = new Bundle();
                        //传递图片信息集合
                        bundle.putSerializable("IMAGE_INFO", newsList.get(position).getImageInfoList());
                        //传递点击图片的位置
                        bundle.putInt("CURRENT_ITEM", 0);
                        intent.putExtras(bundle);
                        getContext().startActivity(intent);
                        // Passing 0 for both animations opens the preview with no transition.
                        getActivity().overridePendingTransition(0, 0);
                        break;
                    }

                }
            }
        });

        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View childView, int position) {
                // A negative position means the tap could not be tied to a row, so it is skipped.
                if (position >= 0) {
                    // The row is marked read and redrawn before the detail screen opens, so it
                    // already looks read when the user comes back.
                    newsList.get(position).setReadStatus(1);
                    adapter.notifyItemChanged(position);
                    // The position and requestCode go with the launch so onActivityResult can find
                    // the row again.
                    ActivityLauncher.openNewsDetailForResult(NewsFragment.this,
                            newsList.get(position), position, requestCode);
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Image loading in Fresco and Glide is paused while the list is dragged or
                // settling and resumed once it is idle, which spares decoding work during
                // scrolling.
                switch(newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滚动停止
                        // resume
                        Fresco.getImagePipeline().resume();
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //开始滚动
                        // pause
                        Fresco.getImagePipeline().pause();
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void initPresenter(){
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenList();
    }

    /**
     * Returns false and shows a prompt when the user nickname is empty; otherwise it returns true.
     * The dialog is created once and reused. Confirming opens the profile screen with request code
     * 0, which onActivityResult does not act on.
     */
    private boolean checkUserInfo(){
        if(TextUtils.isEmpty(UserSettings.getInstance().getUserNick())) {
            if (tipsDialog == null) {
                tipsDialog = new DeviceTipsDialog(getContext(),
                        getString(R.string.label_tips),
                        getString(R.string.label_input_userinfo_first));
                tipsDialog.setCallback(new DeviceTipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        ActivityLauncher.openMyInfoForResult(NewsFragment.this, 0);
                    }
                });
            }
            tipsDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Sets the field back to null, so the next checkUserInfo call builds a new dialog.
     */
    private void dismissTipsDialog(){
        if(tipsDialog != null) {
            if (tipsDialog.isShowing())
                tipsDialog.dismiss();
            tipsDialog = null;
        }
    }
}
