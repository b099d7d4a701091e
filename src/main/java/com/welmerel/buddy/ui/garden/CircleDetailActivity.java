/*
 * Shows a single circle post. It reads a parceled CircleBean from the intent under "key_bean" and
 * expands it with getCircleBase(true) into a flat list of CircleBase rows for a RecyclerView
 * adapter. Row listeners check for a nickname through checkUserInfo before liking, commenting,
 * replying or deleting, then pass the row and its adapter position to the CirclePresenter. Results
 * come back through onReceive, which patches the shared circles list and redraws the affected row;
 * deleting the post itself removes its rows and closes the screen. Dialogs are created on first
 * use, reused afterwards, and dismissed in onDestroy before the bindings and presenter are
 * released.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildLongClickListener;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.CircleAdapter;
import com.welmerel.buddy.bean.CheckedResult;
import com.welmerel.buddy.bean.circle.CircleBase;
import com.welmerel.buddy.bean.circle.CircleBaseBottom;
import com.welmerel.buddy.bean.circle.CircleBaseHeader;
import com.welmerel.buddy.bean.circle.CircleBean;
import com.welmerel.buddy.bean.circle.CircleCommentBean;
import com.welmerel.buddy.bean.circle.CircleCommentDeleteResult;
import com.welmerel.buddy.bean.circle.CircleCommentResult;
import com.welmerel.buddy.bean.circle.CircleDeleteResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenter;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.view.CommentDialog;
import com.welmerel.buddy.view.CopyCommentDialog;
import com.welmerel.buddy.view.DeleteDialog;
import com.welmerel.buddy.view.DeviceTipsDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are addressed by adapter position throughout, so positions sent to the presenter and
 * returned in results must still match indexes in circles.
 */
public class CircleDetailActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Flat row list from the intent bean. Listeners cast entries to CircleBaseBottom or
     * CircleBaseHeader depending on which child view fired, so each view id must only exist on
     * rows of that type.
     */
    private List<CircleBase> circles;
    private CircleAdapter adapter;
    private CirclePresenter presenter;
    private Unbinder unbinder;
    private CommentDialog commentDialog;
    private DeleteDialog deleteDialog;
    /**
     * Built on the first failed nickname check, then reused; onDestroy nulls it.
     */
    private DeviceTipsDialog tipsDialog;
    /**
     * One copy dialog shared by long-clicks on post text and on comments; later calls only swap
     * its text.
     */
    private CopyCommentDialog contentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before setTranslucentStatus, which uses mRecyclerView. The
        // presenter is built before any listener can fire.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail);
        unbinder = ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    @OnClick(R.id.layout_header_back)
    public void onback() {
        finish();
    }

    @Override
    public void onReceive(Object o) {
        // Every received object marks this screen's result as RESULT_OK, which makes
        // CircleListActivity reload when this screen returns.
        setResult(RESULT_OK);
        // Like result: the row's like flag was already set before the request went out, so
        // redrawing the row is enough.
        if (o instanceof CheckedResult) {
            int position = ((CheckedResult) o).getPosition();
            adapter.notifyItemChanged(position);
        } else if (o instanceof CircleCommentResult) {
            int position = ((CircleCommentResult) o).getPosition();
            CircleCommentBean bean = ((CircleCommentResult) o).getCommentBean();
            ((CircleBaseBottom) circles.get(position)).addComment(bean);
            adapter.notifyItemChanged(position);
        } else if (o instanceof CircleCommentDeleteResult) {
            // Closes the confirm dialog, then redraws the row at the returned position.
            dismissDeleteDialog();
            int position = ((CircleCommentDeleteResult) o).getPosition();
            adapter.notifyItemChanged(position);
        } else if (o instanceof CircleDeleteResult) {
            CircleDeleteResult result = ((CircleDeleteResult) o);
            CircleBase base = result.getCircleBase();
            // Removes every row of the deleted post, then finishes. The list screen receives the
            // RESULT_OK set above and refreshes.
            removeCircle(base, result.getPosition());
            dismissDeleteDialog();
            finish();
        }
        super.onReceive(o);
    }

    @Override
    public void hideLoading() {
        // Whenever loading ends, any open comment or reply input dialog is closed as well.
        super.hideLoading();
        dismissCommentDialog();
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before unbinding so no dialog window outlives the activity. The
        // presenter is detached last, just before super.
        dismissDeleteDialog();
        dismissTipsDialog();
        dismissCommentDialog();
        if (contentDialog != null) {
            if (contentDialog.isShowing()) {
                contentDialog.dismiss();
            }
            contentDialog = null;
        }
        unbinder.unbind();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    private void setTranslucentStatus() {
        // Requires a CircleBean extra under "key_bean". Every listener below indexes the list
        // built here.
        CircleBean bean = getIntent().getParcelableExtra("key_bean");
        circles = bean.getCircleBase(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CircleAdapter(mRecyclerView, this);
        mRecyclerView.setAdapter(adapter);
        //取消默认的闪烁动画效果
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        adapter.setData(circles);

        adapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener() {
            @Override
            public void onItemChildCheckedChanged(ViewGroup parent, CompoundButton view, int position, boolean bol) {
                // Without a nickname, the checkbox is flipped back to undo the user's toggle.
                // Otherwise the row's like flag is set first and the presenter gets the row and
                // its position.
                if (checkUserInfo()) {
                    CircleBaseBottom bean = (CircleBaseBottom) circles.get(position);
                    bean.setLike(bol);
                    presenter.toggleLike(bean, position);
                } else {
                    view.setChecked(!bol);
                }
            }
        });
        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                // Both buttons sit on the post's bottom row, hence the CircleBaseBottom cast.
                // Other child ids are ignored, and nothing happens without a nickname.
                if (checkUserInfo()) {
                    switch (view.getId()) {
                        case R.id.btn_comment:
                            CircleBaseBottom commentBean = (CircleBaseBottom) circles.get(position);
                            showCommentDialog(commentBean, position);
                            break;
                        case R.id.tv_delete:
                            CircleBaseBottom deleteBean = (CircleBaseBottom) circles.get(position);
                            showDeleteDialog(deleteBean, position);
                            break;
                    }
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new BGAOnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(ViewGroup parent, View view, int position) {
                // Post text sits on the header row, so the row is cast to CircleBaseHeader.
                // Copying text needs no nickname check.
                if (view.getId() == R.id.tv_content) {
                    CircleBaseHeader base = (CircleBaseHeader) circles.get(position);
                    String content = base.getContent();
                    if (contentDialog == null) {
                        contentDialog = new CopyCommentDialog(CircleDetailActivity.this, content);
                    } else {
                        contentDialog.setText(content);
                    }
                    contentDialog.show();
                }
                return false;
            }
        });

        adapter.setListener(new CircleAdapter.CircleCommentListener() {
            @Override
            public void onCommentClick(CircleBaseBottom base, CircleCommentBean bean, int position) {
                if (checkUserInfo()) {
                    // Compares the current user id with the comment author's id. A tap on one's
                    // own comment offers deletion; a tap on anyone else's opens a reply.
                    boolean isMine = UserSettings.getInstance().getUserId().equals(bean.getCommentUserId());
                    if (isMine) {
                        showDeleteCommentDialog(base, bean, position);
                    } else {
                        showReplyDialog(bean, position);
                    }
                }
            }

            @Override
            public void onCommentLongClick(CircleBaseBottom base, CircleCommentBean bean, int position) {
                // Like the text long-click, copying a comment skips the nickname check.
                String content = bean.getContent();
                if (contentDialog == null) {
                    contentDialog = new CopyCommentDialog(CircleDetailActivity.this, bean.getContent());
                } else {
                    contentDialog.setText(content);
                }
                contentDialog.show();
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Both image loaders pause while the list is dragged or settling and resume once
                // it is idle, so image requests run only when scrolling has stopped.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        Glide.with(CircleDetailActivity.this).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        Glide.with(CircleDetailActivity.this).pauseRequests();
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * The shared comment dialog gets a new listener on every call, so a submit always targets the
     * comment and position of the most recently opened dialog.
     */
    private void showReplyDialog(CircleCommentBean bean, int position) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this);
        }
        commentDialog.setListener(new CommentDialog.OnConfirmListener() {
            @Override
            public void onSubmit(String content) {
                // Empty input only shows a toast and sends nothing.
                if (TextUtils.isEmpty(content)) {
                    showToastRes(R.string.toast_comment_empty);
                    return;
                }
                presenter.sendComment(bean, content, position);
            }
        });
        commentDialog.setText("");
        // The hint is the reply label formatted with the comment author's name.
        String hint = String.format(getString(R.string.label_circle_replay_comment), bean.getUserName());
        commentDialog.setHint(hint);
        commentDialog.show();
    }

    /**
     * Uses the same dialog as replies, reset to empty text and the plain comment hint. A submit
     * passes the bottom row, the text and the position to presenter.loadComments.
     */
    private void showCommentDialog(CircleBaseBottom base, int position) {
        if (commentDialog == null) {
            commentDialog = new CommentDialog(this);
        }
        commentDialog.setText("");
        commentDialog.setHintRes(R.string.label_circle_comment);
        commentDialog.setListener(new CommentDialog.OnConfirmListener() {
            @Override
            public void onSubmit(String content) {
                if (TextUtils.isEmpty(content)) {
                    showToastRes(R.string.toast_comment_empty);
                    return;
                }
                presenter.loadComments(base, content, position);
            }
        });
        commentDialog.show();
    }

    private void dismissCommentDialog() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
    }

    /**
     * Shares the single DeleteDialog with post deletion. The callback set here replaces the
     * previous one, so a confirm deletes only this comment. Cancel does nothing.
     */
    private void showDeleteCommentDialog(CircleBaseBottom base, CircleCommentBean bean, int position) {
        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog(this);
        }
        deleteDialog.setCallback(new DeleteDialog.ButtonCallback() {
            @Override
            public void onDelete() {
                presenter.deleteComment(base, bean, position);
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.show();
    }

    /**
     * Confirming hands the row to presenter.deleteCircle. A returned CircleDeleteResult then
     * removes the rows and closes the screen in onReceive.
     */
    private void showDeleteDialog(CircleBaseBottom base, int position) {
        if (deleteDialog == null) {
            deleteDialog = new DeleteDialog(this);
        }
        deleteDialog.setCallback(new DeleteDialog.ButtonCallback() {
            @Override
            public void onDelete() {
                presenter.deleteCircle(base, position);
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

    private void initPresenter() {
        // Builds the presenter from the dependency component, with this activity supplied through
        // ActivityModule.
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenRoot();
    }

    /**
     * Passes only when a nickname is stored. Otherwise it shows the tips dialog (built once, with
     * empty callbacks) and returns false, so the caller skips its action.
     */
    private boolean checkUserInfo() {
        //已填写昵称则通过，未填写则提示填写
        boolean hasUserInfo = true;
        if (TextUtils.isEmpty(UserSettings.getInstance().getUserNick())) {
            hasUserInfo = false;
            if (tipsDialog == null) {
                tipsDialog = new DeviceTipsDialog(this,
                        getString(R.string.label_tips),
                        getString(R.string.label_input_userinfo_first));
                tipsDialog.setCallback(new DeviceTipsDialog.TipsCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {

                    }
                });
            }
            tipsDialog.show();
        }
        return hasUserInfo;
    }

    private void dismissTipsDialog() {
        // Unlike the comment and delete dialogs, this one is also nulled after it is dismissed.
        if (tipsDialog != null) {
            if (tipsDialog.isShowing()) {
                tipsDialog.dismiss();
            }
            tipsDialog = null;
        }
    }

    //从position向前移除与base同id的所有条目
    private void removeCircle(CircleBase base, int position) {
        if (base != null) {
            // The walk stops at the first row whose id differs. Example: rows [A, B, B, B],
            // position 3 and base id B give rangeCount 3 and a start of 3 - 3 + 1 = 1. A negative
            // position collects nothing, so rangeCount stays 0.
            List<CircleBase> toRemoves = new ArrayList<>();
            int rangeCount = 0;
            if (position >= 0) {
                for (int i = position; i >= 0; i--) {
                    if (circles.get(i).getId() == base.getId()) {
                        toRemoves.add(circles.get(i));
                        rangeCount++;
                    } else {
                        break;
                    }
                }
            }
            circles.removeAll(toRemoves);
            // Start is the lowest removed row, position minus the count plus one, clamped at 0.
            int postion = position - rangeCount + 1;
            if (postion < 0) {
                postion = 0;
            }
            // If the range notification throws, the stack trace is printed and the whole adapter
            // is refreshed instead. On success, the row now at the start is redrawn as well.
            try {
                adapter.notifyItemRangeRemoved(postion, rangeCount);
                adapter.notifyItemChanged(postion);
            } catch (Exception e) {
                e.printStackTrace();
                adapter.notifyDataSetChanged();
            }
        }
    }

}
