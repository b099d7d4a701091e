/*
 * Shows a feed of circle posts with pull-to-refresh and load-more, and lets the user like, comment
 * on, reply to, delete and copy posts and comments. A post can fill several rows in circleList
 * that share one id: header rows are CircleBaseHeader and bottom rows are CircleBaseBottom. Clicks
 * from the adapter become presenter calls after checkLogin. The presenter's answers come back
 * through onReceive, which updates circleList in place and notifies the adapter by position, or
 * through handleError and onError2. onCreateView must bind the views before initViews, because
 * initViews uses the bound fields.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.CircleAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.circle.CircleBase;
import com.welmerel.buddy.bean.circle.CircleBaseBottom;
import com.welmerel.buddy.bean.circle.CircleBaseHeader;
import com.welmerel.buddy.bean.circle.CircleBaseResult;
import com.welmerel.buddy.bean.circle.CircleBean;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.bean.circle.CircleCommentDeleteResult;
import com.welmerel.buddy.bean.circle.CircleCommentResult;
import com.welmerel.buddy.bean.circle.CircleDeleteResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.CommentDialog;
import com.welmerel.buddy.view.CopyCommentDialog;
import com.welmerel.buddy.view.DeleteDialog;
import com.welmerel.buddy.view.DeviceTipsDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshLoadmoreListener so the refresh layout calls onRefresh and onLoadmore on
 * this fragment directly.
 */
public class CircleBaseFragment extends BaseFragment implements OnRefreshLoadmoreListener {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.layout_activity)
    LinearLayout mParentLayout;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private CommentDialog commentDialog;
    private DeleteDialog deleteDialog;
    private DeviceTipsDialog deviceTipsDialog;

    private CircleAdapter adapter;
    /**
     * This is the row list passed to adapter.setData. The load-more, new-message and delete paths
     * change it in place and then send only range notifications, without calling setData again.
     */
    private List<CircleBase> circleList;
    /**
     * Holds the CircleBean list from each CircleBaseResult. Refresh results replace it and
     * load-more results append to it.
     */
    private List<CircleBean> beanList;
    private CirclePresenter presenter;
    private Unbinder unbinder;
    private CopyCommentDialog contentDialog;
    /**
     * Set to false when a load-more returns no rows, and set back to true only by a tag 1 refresh.
     * While it is false, onLoadmore ends without calling the presenter.
     */
    private boolean hasMore = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_circle, container, false);

        // The unbinder returned here is released in onDestroyView, which nulls the four bound
        // fields again.
        unbinder = ButterKnife.bind(this, rootView);

        initPresenter();
        initViews();

        // This runs alongside the autoRefresh in initViews, which reaches presenter.loadCircles
        // through onRefresh.
        presenter.refreshCircles();

        return rootView;
    }

    private void initPresenter() {
        // Builds a component around this fragment and takes the presenter from getGardenRoot.
        // onDestroyView calls its detachView.
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenRoot();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads the feed, because requestCode is not checked. This covers the
        // profile screen that checkLogin opens with request code 0.
        if (resultCode == Activity.RESULT_OK) {
            mRefreshLayout.autoRefresh();
        }
    }

    private void initViews(){

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new CircleAdapter(mRecyclerView, getActivity());
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // The listener must be set first, because autoRefresh shows the header and calls onRefresh
        // through it.
        mRefreshLayout.autoRefresh();


        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, final CompoundButton checkableView, int position, final boolean isChecked) {
                if (checkLogin()) {
                    // The position indexes circleList directly, and like buttons sit on bottom
                    // rows. The like flag is set locally before the request, and the CheckedResult
                    // later redraws the row.
                    CircleBaseBottom bottom = (CircleBaseBottom) circleList.get(position);
                    bottom.setLike(isChecked);
                    presenter.toggleLike(bottom, position);
                } else {
                    // Without a nickname, the box is set back to its previous state so it shows no
                    // like that was never sent.
                    checkableView.setChecked(!isChecked);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i) {

                // Each child id lives on one row type, so each cast matches its row. The comment
                // and delete buttons are on bottom rows, and the avatar is on header rows. Opening
                // a profile needs no login check.
                switch (view.getId()) {
                    case R.id.btn_comment:
                        if (checkLogin()) {
                            CircleBaseBottom bottom = (CircleBaseBottom) circleList.get(i);
                            showCommentDialog(bottom, i);
                        }
                        break;
                    case R.id.draweeView:
                        CircleBaseHeader baseHeader = (CircleBaseHeader) circleList.get(i);
                        ActivityLauncher.openUserInfo(CircleBaseFragment.this, baseHeader);
                        break;
                    case R.id.tv_delete:
                        if (checkLogin()) {
                            CircleBaseBottom bottom = (CircleBaseBottom) circleList.get(i);
                            showDeleteDialog(bottom, i);
                        }
                        break;
                    default:
                        break;
                }

            }
        });

        adapter.setOnItemChildLongClickListener(new cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(ViewGroup viewGroup, View view, int i) {

                if (view.getId() == R.id.tv_content) {
                    CircleBaseHeader baseHeader = (CircleBaseHeader) circleList.get(i);
                    String content = baseHeader.getContent();
                    if (contentDialog == null) {
                        contentDialog = new CopyCommentDialog(getContext(), content);
                    } else {
                        contentDialog.setText(content);
                    }
                    contentDialog.show();
                }

                // Returning false after showing the shared copy dialog leaves the long click
                // unconsumed.
                return false;
            }
        });

        adapter.setListener(new CircleAdapter.CircleCommentListener() {
            @Override
            public void onCommentClick(CircleBaseBottom baseBottom, CircleCommentBean commentBean, int position) {
                if (checkLogin()) {
                    // Tapping your own comment offers deletion, and tapping another user's comment
                    // offers a reply. This is decided by comparing the stored user id with the
                    // comment's author id.
                    if (UserSettings.getInstance().getUserId().equals(commentBean.getCommentUserId())) {
                        showDeleteCommentDialog(baseBottom, commentBean, position);
                    } else {
                        showReplyDialog(commentBean, position);
                    }

                }
            }

            @Override
            public void onCommentLongClick(CircleBaseBottom baseBottom, CircleCommentBean commentBean, int position) {
                if (contentDialog == null) {
                    contentDialog = new CopyCommentDialog(getContext(), commentBean.getContent());
                } else {
                    contentDialog.setText(commentBean.getContent());
                }
                contentDialog.show();
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
               // Image loading in both Fresco and Glide pauses while the list is dragged or
               // settling and resumes only when it is idle. Other states change nothing.
               switch (newState) {
                   case RecyclerView.SCROLL_STATE_DRAGGING:
                   case RecyclerView.SCROLL_STATE_SETTLING:
                       Fresco.getImagePipeline().pause();
                       Glide.with(getContext()).pauseRequests();
                       break;
                   case RecyclerView.SCROLL_STATE_IDLE:
                       Fresco.getImagePipeline().resume();
                       Glide.with(getContext()).resumeRequests();
                       break;
               }

                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Shares commentDialog with showCommentDialog. The listener is replaced on every call so that
     * a submit targets this comment and position, and the hint is filled with the comment author's
     * name. Empty input shows a toast and sends nothing.
     */
    private void showReplyDialog(final CircleCommentBean comment, final int position) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(getContext());
        }

        commentDialog.setListener(new CommentDialog.OnConfirmListener() {
            @Override
            public void onSubmit(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToastRes(R.string.toast_comment_empty);
                } else {
                    presenter.sendComment(comment, content, position);
                }
            }
        });


        commentDialog.setText("");
        String hint = String.format(getString(R.string.label_circle_replay_comment),
                comment.getUserName() );
        commentDialog.setHint(hint);
        commentDialog.show();
    }


    /**
     * Opens the same reused dialog for a new top-level comment on a post. Its reply arrives in
     * onReceive as a CircleCommentResult for the given position.
     */
    private void showCommentDialog(final CircleBaseBottom bottom, final int position) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(getContext());
        }

        commentDialog.setText("");
        commentDialog.setHintRes(R.string.label_circle_comment);
        commentDialog.setListener(new CommentDialog.OnConfirmListener() {
            @Override
            public void onSubmit(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToastRes(R.string.toast_comment_empty);
                } else {
                    presenter.loadComments(bottom, content, position);
                }
            }
        });
        commentDialog.show();
    }


    /**
     * hideLoading calls this, so the comment dialog closes whenever loading ends. onDestroyView
     * calls it too.
     */
    private void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }


    /**
     * Shares one DeleteDialog with showDeleteDialog. The callback is replaced each time so that
     * onDelete acts on the comment just chosen. onReceive dismisses the dialog when a
     * CircleCommentDeleteResult arrives.
     */
    private void showDeleteCommentDialog(final CircleBaseBottom baseBottom, final CircleCommentBean commentBean,
                                   final int position) {

        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog(getContext());
        }

        deleteDialog.setCallback(new DeleteDialog.ButtonCallback() {
            @Override
            public void onDelete() {
                presenter.deleteComment(baseBottom, commentBean, position);
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.show();

    }

    /**
     * Deletes a whole post. The dialog stays open until onReceive handles the CircleDeleteResult
     * and calls removeCircle.
     */
    private void showDeleteDialog(final CircleBaseBottom baseBottom, final int position) {

        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog(getContext());
        }

        deleteDialog.setCallback(new DeleteDialog.ButtonCallback() {
            @Override
            public void onDelete() {
                presenter.deleteCircle(baseBottom, position);
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.show();
    }

    private void dismissDeleteDialog() {
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onReceive(Object result) {
        if (result instanceof CircleBaseResult) {
            List<CircleBase> list = ((CircleBaseResult) result).getData();
            List<CircleBean> cList = ((CircleBaseResult) result).getBeanList();
            // The tag decides how rows are merged. Tags 1 and 12 replace the list, but only tag 1
            // resets hasMore. Tag 2 appends at the end, and tag 3 inserts at the top and scrolls
            // there.
            switch (((CircleBaseResult) result).getTag()) {
                case 1: {
                    /*下拉刷新*/
                    circleList = list;
                    beanList = cList;
                    adapter.setData(circleList);
                    hasMore = true;
                } break;
                case 2: {
                    /*加载更多*/
                    if (list.size() > 0) {
                        // The insert starts at the old size. For example, 20 rows plus 8 new ones
                        // gives an insert at 20 with a count of 8.
                        int from = circleList.size();
                        circleList.addAll(list);
                        beanList.addAll(cList);
                        adapter.notifyItemRangeInserted(from, list.size());
                    } else {
                        hasMore = false;
                        showToastRes(R.string.toast_loadmore_empty);
                    }
                } break;
                case 3: {
                    /*有新消息*/
                    circleList.addAll(0, list);
                    // New rows go in at index 0, so every row after them moves down by
                    // list.size().
                    adapter.notifyItemRangeInserted(0, list.size());
                    mRecyclerView.smoothScrollToPosition(0);
                } break;
                case 12: {
                    /*加载最新数据*/
                    circleList = list;
                    beanList = cList;
                    adapter.setData(circleList);
                } break;
            }
        } else if (result instanceof CheckedResult) {
            int position = ((CheckedResult) result).getPosition();
            // A like toggle only needs the row at its position redrawn, since the like flag was
            // already set locally.
            adapter.notifyItemChanged(position);
        } else if (result instanceof CircleCommentResult) {
            int position = ((CircleCommentResult) result).getPosition();
            CircleCommentBean commentBean = ((CircleCommentResult) result).getCommentBean();

            // The returned comment is added to the bottom row at the position sent with the
            // request, and then only that row is redrawn.
            CircleBaseBottom bottom = (CircleBaseBottom) circleList.get(position);
            bottom.addComment(commentBean);
            adapter.notifyItemChanged(position);
        } else if (result instanceof CircleCommentDeleteResult) {
            dismissDeleteDialog();
            int position = ((CircleCommentDeleteResult) result).getPosition();
            // Nothing in circleList changes here. The row is only redrawn after the dialog closes.
            adapter.notifyItemChanged(position);
        } else if (result instanceof CircleDeleteResult){
            CircleDeleteResult r = (CircleDeleteResult) result;
            // The rows are removed before the dialog is dismissed. The cast to CircleBase is
            // needed for removeCircle.
            removeCircle((CircleBase) r.getCircleBase(), r.getPosition());
            dismissDeleteDialog();
        }



        super.onReceive(result);
    }

    private boolean checkLogin() {

        // Being logged in here means having a non-empty nickname. Otherwise a tips dialog is
        // shown, built once and reused until dismissDeviceTips clears it. Its confirm button opens
        // the profile screen for a result, so onActivityResult refreshes the feed on return.
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserNick())) {
            //如果未取得用户的用户名，则提示输入用户名
            if (deviceTipsDialog == null) {
                deviceTipsDialog = new DeviceTipsDialog(getContext(),
                        getString(R.string.label_tips),
                        getString(R.string.label_input_userinfo_first));
                deviceTipsDialog.setCallback(new DeviceTipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        ActivityLauncher.openMyInfoForResult(CircleBaseFragment.this, 0);
                    }
                });
            }

            deviceTipsDialog.show();
            return false;
        }

        return true;
    }

    private void dismissDeviceTips(){
        if (deviceTipsDialog != null) {
            if (deviceTipsDialog.isShowing()) {
                deviceTipsDialog.dismiss();
            }
            deviceTipsDialog = null;
        }
    }

    @Override
    public void handleError(Throwable throwable) {
        if (throwable instanceof CustomException) {
            int code = ((CustomException) throwable).getCode();
            // Only this code calls mRefreshLayout.autoRefresh(); every other error goes straight to the base
            // handler.
            if (code == 40440) {
                mRefreshLayout.autoRefresh();
            }
        }
        super.handleError(throwable);
    }

    @Override
    public void onError2(Throwable throwable) {
        // The full-screen error state appears only when adapter.getData() is null or empty. A failure
        // with rows already shown keeps them visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            // With no rows to show, a full-screen error with a retry button appears. Tapping retry
            // shows the content area again and starts a pull refresh.
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });

        }
        super.handleError(throwable);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {

        // With no rows there is no last id to page from, so the load-more spinner is stopped at
        // once.
        if (circleList == null || circleList.size() <= 0) {
            mRefreshLayout.finishLoadmore();
            return;
        }

        if (hasMore) {
            // The last row's id is the only input to the load-more request. For example, if the
            // last row has id 57, loadCircleDetail(57) is called.
            int id = circleList.get(circleList.size() - 1).getId();
            presenter.loadCircleDetail(id);
        } else {
            showToastRes(R.string.toast_loadmore_empty);
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A pull refresh always goes to presenter.loadCircles, whether the user pulled or
        // autoRefresh was called.
        presenter.loadCircles();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        dismissCommentDialog();

        // Both the refresh and load-more animations are stopped, since either may be running. The
        // null check covers calls after unbind has cleared mRefreshLayout.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }

    }

    @Override
    public void onDestroyView() {
        // Dialogs are closed while their window still exists. The tips dialog and copy dialog
        // references are dropped so they are rebuilt later, while the comment and delete dialogs
        // are kept.
        dismissDeleteDialog();
        dismissDeviceTips();
        dismissCommentDialog();

        if (contentDialog != null) {
            if (contentDialog.isShowing()) {
                contentDialog.dismiss();
            }
            contentDialog = null;
        }

        // The views are unbound before the presenter is detached. After this, the bound fields are
        // null, which is what hideLoading guards against.
        unbinder.unbind();
        if (presenter != null) {
           presenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * Walks backward from position while rows carry the deleted post's id, then removes them. For
     * example, if rows 4 to 6 have id 9 and position is 6, then count is 3 and start is 6-3+1=4.
     * Rows 4 to 6 are reported removed, and then the row now at 4 is redrawn. If a notification
     * throws, a full data-set change is sent instead.
     */
    private void removeCircle(CircleBase circleBase, int position){

        if (circleBase != null) {
            List<CircleBase> list = new ArrayList<>();
            int count = 0;
            for (int i = position; i >= 0; i--) {
                if (circleList.get(i).getId() == circleBase.getId()) {
                    list.add(circleList.get(i));
                    count++;
                } else {
                    break;
                }
            }

            circleList.removeAll(list);
            int start = position - count + 1;
            if (start < 0) {
                start = 0;
            }
            try {
                adapter.notifyItemRangeRemoved(start, count);
                adapter.notifyItemChanged(start);
            } catch (Exception e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Lets the host trigger the same pull refresh from outside, which ends in onRefresh.
     */
    public void refreshData(){
        mRefreshLayout.autoRefresh();
    }
}
