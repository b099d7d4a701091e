/*
 * Shows a keyword search over child activities as a paged list with pull-to-refresh and load-more.
 * A search from the icon or the keyboard stores the keyword on the adapter and starts a refresh.
 * onRefresh then asks the presenter for the first page, and onLoadmore asks for the next page by
 * cursor. Results come back through onReceive, where the result tag decides whether rows replace,
 * append to or prepend the list in childActs before the adapter is notified. hideLoading closes
 * both the refresh and load-more indicators once a request ends.
 */
package com.welmerel.buddy.ui.garden;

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
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter2.ChildActSearchAdapter;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.gardenChild.ChildActBean;
import com.welmerel.buddy.bean.gardenChild.ChildActResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.ChildActivityPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.KeyboardUtils;
import com.welmerel.buddy.view.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

import jiguang.chat.utils.AndroidBug5497Workaround;

public class ChildActSearchActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.edit_search_address)
    EditText mEditSearchAddress;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter also carries the active keyword. onRefresh and onLoadmore read it back from
     * here, so search() must set it before a refresh is started.
     */
    private ChildActSearchAdapter adapter;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ChildActivityPresenter presenter;
    private Unbinder unbinder;
    /**
     * These are the rows on screen. The field stays null until the first non-empty tag-1 result,
     * and its last element supplies the load-more cursor.
     */
    private List<ChildActBean> childActs;
    /**
     * This becomes false when a load-more page comes back empty, so later load-mores only show the
     * toast and send no request. A new tag-1 result sets it back to true.
     */
    boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_act_search);
        AndroidBug5497Workaround.assistActivity(this);
        // Binding has to run before setTranslucentStatus, which configures the bound list, refresh
        // layout and text field. The returned unbinder is kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    @OnClick({R.id.img_search, R.id.img_close, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Clearing the text also hides this close icon, through the textChanges
                // subscription set up in setTranslucentStatus.
                mEditSearchAddress.setText("");
                break;
            case R.id.img_search:
                search();
                break;
            case R.id.tv_cancel:
                KeyboardUtils.hideSoftInput(ChildActSearchActivity.this, mEditSearchAddress);
                onBackPressed();
                break;
        }
    }

    /**
     * A CustomException with code 40440 also calls mRefreshLayout.autoRefresh() before the base handling.
     * Every other error goes straight to the base.
     */
    @Override
    public void handleError(Throwable error) {
        if (error instanceof CustomException) {
            if (((CustomException) error).getCode() == 40440) {
                mRefreshLayout.autoRefresh();
            }
        }
        super.handleError(error);
    }

    /**
     * The error page with its reload action appears only when adapter.getData() is null or empty.
     * Otherwise the current rows stay. This calls super.handleError directly, so the 40440 branch
     * above is skipped here.
     */
    @Override
    public void onError2(Throwable error) {
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProgressLayout.showContent();
                    mRefreshLayout.autoRefresh();
                }
            });
        }
        super.handleError(error);
    }

    @Override
    public void onReceive(Object o) {
        if (o instanceof ChildActResult) {
            List<ChildActBean> acts = ((ChildActResult) o).getData();
            // Tag 1 replaces the list with a first page, tag 2 appends a load-more page, and tag 3
            // prepends rows and scrolls to the top. Tag 12 replaces the list without touching the
            // progress layout or hasMore. Any other tag leaves the list unchanged.
            switch (((NetworkResult) o).getTag()) {
                case 1:
                    if (acts == null || acts.size() == 0) {
                        // On an empty first page only the empty state is shown. childActs and the
                        // adapter keep their previous contents.
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, "没有找到相关节目", "");
                        break;
                    }
                    mProgressLayout.showContent();
                    childActs = acts;
                    adapter.setData(childActs);
                    hasMore = true;
                    break;
                case 2:
                    if (acts.size() > 0) {
                        // The old size is captured before addAll so the inserted range starts at
                        // the first new row. For example, with 20 rows shown and a page of 10, the
                        // call is notifyItemRangeInserted(20, 10).
                        int pos = childActs.size();
                        childActs.addAll(acts);
                        adapter.notifyItemRangeInserted(pos, acts.size());
                    } else {
                        hasMore = false;
                        showToastRes(R.string.toast_loadmore_empty);
                    }
                    break;
                case 3:
                    childActs.addAll(0, acts);
                    adapter.notifyItemRangeInserted(0, acts.size());
                    mRecyclerView.smoothScrollToPosition(0);
                    break;
                case 12:
                    childActs = acts;
                    adapter.setData(childActs);
                    break;
            }
        }
        // The base class sees every received object, including ones this switch ignores.
        super.onReceive(o);
    }

    /**
     * Load-more uses the num of the last loaded item as the cursor, together with the current
     * keyword. While no rows are loaded it only ends the load-more indicator.
     */
    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        if (childActs != null && childActs.size() > 0) {
            if (hasMore) {
                // The num of the last row is the paging cursor, so the next page starts after what
                // is already shown.
                String num = childActs.get(childActs.size() - 1).getNum();
                presenter.loadActivitiesByKey(num, adapter.getKeyword());
            } else {
                showToastRes(R.string.toast_loadmore_empty);
                mRefreshLayout.finishLoadmore();
            }
        } else {
            // With nothing loaded there is no cursor, so the indicator is just closed.
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A stored keyword means search() already validated it, so a pull-down repeats that
        // search. Otherwise the text field is checked the same way search() checks it.
        if (!TextUtils.isEmpty(adapter.getKeyword())) {
            presenter.loadActivities(adapter.getKeyword());
        } else {
            String key = mEditSearchAddress.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                showToastRes(R.string.toast_input_empty);
                // The refresh has to be closed by hand here because no request is made, so
                // hideLoading will not run.
                mRefreshLayout.finishRefresh();
            } else {
                KeyboardUtils.hideSoftInput(ChildActSearchActivity.this, mEditSearchAddress);
                adapter.setKeyword(key);
                presenter.loadActivities(key);
            }
        }
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // After unbind the bound view fields are null, so a late hideLoading call must skip them.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls every bound view field. Detaching the presenter afterwards stops further
        // callbacks into this activity.
        unbinder.unbind();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    private void setTranslucentStatus() {
        // This sets up the list, its adapter and divider, the refresh listener, the row click,
        // image pausing on scroll, the keyboard search action and the close-icon toggle.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new ChildActSearchAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The position is checked against childActs, the list the rows come from, before a
                // row is opened.
                if (!(position < 0 || position >= childActs.size())) {
                    ActivityLauncher.openChildrenDetail(ChildActSearchActivity.this, childActs.get(position));
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The Fresco pipeline pauses while the list is dragged or settling and resumes
                // when it is idle. The Glide calls follow the same split.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        Glide.with(ChildActSearchActivity.this).pauseRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        Glide.with(ChildActSearchActivity.this).resumeRequests();
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        mEditSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards report IME_ACTION_SEARCH with a null event, while hardware keys
                // arrive as an Enter event. Returning true consumes the action so the field does
                // not also handle it.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // The close icon is visible only while the field holds text.
        RxTextView.textChanges(mEditSearchAddress).subscribe(new rx.functions.Action1() {
            @Override
            public void call(Object o) {
                if (TextUtils.isEmpty((CharSequence) o)) {
                    mImgClose.setVisibility(View.GONE);
                } else {
                    mImgClose.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initPresenter() {
        // The presenter comes from the DI component built around this activity. It is created once
        // in onCreate and detached in onDestroy.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getGardenMenu();
    }

    /**
     * The typed text is read, trimmed and checked, and the current rows are cleared so old results
     * disappear at once. autoRefresh then triggers onRefresh, which finds the keyword just set and
     * loads the first page.
     */
    private void search() {
        String key = mEditSearchAddress.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            showToastRes(R.string.toast_input_empty);
            // No refresh is running when the input is empty, so this only makes sure the indicator
            // is closed.
            mRefreshLayout.finishRefresh();
        } else {
            KeyboardUtils.hideSoftInput(ChildActSearchActivity.this, mEditSearchAddress);
            if (childActs != null) {
                childActs.clear();
                adapter.notifyDataSetChanged();
            }
            adapter.setKeyword(key);
            mRefreshLayout.autoRefresh();
        }
    }
}
