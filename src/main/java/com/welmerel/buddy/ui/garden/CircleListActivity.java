/*
 * Shows one user's circle posts as a pull-to-refresh, load-more list under a collapsing header
 * that holds the user's avatar and a banner from the intent. Refresh and paging requests go
 * through the CirclePresenter. Its CircleResult answers arrive in onReceive, where the tag decides
 * whether the list is replaced, appended to or prepended to. Tapping a post opens
 * CircleDetailActivity for a result, and a RESULT_OK reply triggers a new refresh. An app bar
 * offset listener and a scroll listener share scrollOffset to fade the header, swap in a year
 * label when the bar is fully collapsed, and snap the bar open or shut when scrolling stops.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.bumptech.glide.Glide;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.circle.CircleAdapter;
import com.welmerel.buddy.bean.circle.CircleBaseHeader;
import com.welmerel.buddy.bean.circle.CircleBean;
import com.welmerel.buddy.bean.circle.CircleResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.exception.CustomException;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenter;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.view.CopyCommentDialog;
import com.welmerel.buddy.view.HeaderView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class CircleListActivity extends BaseActivity implements OnRefreshLoadmoreListener {

    @BindView(R.id.tv_time_year)
    TextView mTvTimeYear;
    @BindView(R.id.appBar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;

    /**
     * Null until the first tag 1 or 12 result arrives. Item clicks and paging index into it.
     */
    private List<CircleBean> circles;
    private CircleAdapter adapter;
    private CirclePresenter presenter;
    private Unbinder unbinder;
    private CopyCommentDialog contentDialog;
    /**
     * Set false when a page comes back empty, and reset only by a tag 1 result. Until then,
     * load-more just shows a toast.
     */
    private boolean hasMore = true;
    /**
     * Owner of the listed posts, read from the intent. Its user id keys both refresh and paging.
     */
    private CircleBaseHeader header;
    /**
     * How far the app bar is collapsed, stored as the negated listener offset. It is read when
     * scrolling stops to choose between expanding and collapsing.
     */
    private int scrollOffset;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_list);
        unbinder = ButterKnife.bind(this);
        initPresenter();
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        // Requires a CircleBaseHeader extra under "key_bean". The banner URL under "key_url" is
        // loaded with a bundled placeholder image.
        header = getIntent().getParcelableExtra("key_bean");
        mHeaderView.setTitle(header.getUserName());
        ImageLoader.loadAvatar(this, mIvHeader, header.getUserAvater());
        String banner = getIntent().getStringExtra("key_url");
        ImageLoader.loadImage(this, mIvImage, banner, R.mipmap.img_circle_banner);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new CircleAdapter(mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        //取消默认的闪烁动画效果
        ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // autoRefresh starts the first load through onRefresh, so the list stays empty until a
        // CircleResult arrives.
        mRefreshLayout.autoRefresh();
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // Only resultCode is checked in onActivityResult, so request code 0 has no special
                // meaning.
                CircleBean circleBean = circles.get(position);
                Intent intent = new Intent(CircleListActivity.this, CircleDetailActivity.class);
                intent.putExtra("key_bean", circleBean);
                startActivityForResult(intent, 0);
            }
        });

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean headerVisible = true;
            boolean titleShown = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // alpha is 1 when the bar is fully expanded and 0 when fully collapsed, since i
                // runs from 0 down to minus the scroll range. Example: range 400 and i = -300 give
                // 100 / 400 = 0.25.
                float alpha = (totalScrollRange + i) * 1.0f / totalScrollRange;

                // The avatar shrinks below 0.3 and grows back only above 0.8. headerVisible stops
                // the animations from repeating while alpha stays in between.
                if (alpha < 0.3 && headerVisible) {
                    // 头像只做缩放，不改变可见性
                    headerVisible = false;
                    mIvHeader.animate()
                            .scaleX(0)
                            .scaleY(0);
                }

                if (alpha > 0.8 && !headerVisible) {
                    headerVisible = !headerVisible;
                    mIvHeader.animate()
                            .scaleX(1)
                            .scaleY(1);
                }

                scrollOffset = -i;

                Log.w("test", " " + scrollOffset + " " + alpha + " " + titleShown + " " + (alpha == 0));
                // At full collapse the app bar is hidden and the year label shows the first
                // visible post's year. The first nonzero alpha afterwards reverses this once,
                // guarded by titleShown.
                if (alpha == 0 && !titleShown) {
                    mAppBarLayout.setVisibility(View.INVISIBLE);
                    titleShown = true;
                    mTvTimeYear.animate()
                            .alpha(1f);
                    mTvTimeYear.setVisibility(View.VISIBLE);
                    updateYearTitle();
                } else if (titleShown && alpha != 0) {
                    mAppBarLayout.setVisibility(View.VISIBLE);
                    titleShown = false;
                    mTvTimeYear.setVisibility(View.INVISIBLE);
                    mTvTimeYear.animate()
                            .alpha(0f);
                }
                //AppBar随折叠渐隐
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    mAppBarLayout.setAlpha(alpha);
                }
                //顶部标题栏背景随折叠渐显
                mHeaderView.getRelHeader().getBackground().setAlpha((int) ((1 - alpha) * 255));
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(CircleListActivity.this).resumeRequests();
                        // When scrolling stops, the bar snaps to the nearer state. Example: with a
                        // range of 400, an offset of 150 expands it and 250 collapses it.
                        int totalScrollRange = mAppBarLayout.getTotalScrollRange();
                        if (scrollOffset < totalScrollRange / 2) {
                            mAppBarLayout.setExpanded(true, true);
                        } else {
                            mAppBarLayout.setExpanded(false, true);
                        }
                        updateYearTitle();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(CircleListActivity.this).pauseRequests();
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Shows the year of the first visible post. Nothing changes when no row is visible (position
     * -1) or the adapter has no data.
     */
    private void updateYearTitle() {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (adapter.getData() != null && firstVisibleItemPosition >= 0) {
                CircleBean bean = adapter.getData().get(firstVisibleItemPosition);
                String dateYear = bean.getDateYear();
                mTvTimeYear.setText(dateYear);
            }
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    /**
     * 错误码为40440时重新刷新
     */
    @Override
    public void handleError(Throwable e) {
        if (e instanceof CustomException) {
            int code = ((CustomException) e).getCode();
            if (code == 40440) {
                mRefreshLayout.autoRefresh();
            }
        }
        // The base error handling still runs for every error.
        super.handleError(e);
    }

    @Override
    public void onError2(Throwable e) {
        // 只在未加载出数据时显示异常
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Reload hides the error view and starts a new refresh.
                            mProgressLayout.showContent();
                            mRefreshLayout.autoRefresh();
                        }
                    });
        }
        super.handleError(e);
    }

    @Override
    public void onReceive(Object o) {
        if (o instanceof CircleResult) {
            List<CircleBean> cs = ((CircleResult) o).getData();
            // Tag 1 replaces the list and resets hasMore; 2 appends a page; 3 inserts at the top
            // and scrolls there; 12 replaces the list but leaves hasMore alone. Other tags are
            // ignored.
            switch (((CircleResult) o).getTag()) {
                case 1:
                    circles = cs;
                    adapter.setData(circles);
                    hasMore = true;
                    break;
                case 2:
                    if (cs.size() > 0) {
                        // Only the new range is notified. Example: 10 existing rows plus a page of
                        // 5 notify 5 rows inserted from index 10.
                        int positionStart = circles.size();
                        circles.addAll(cs);
                        adapter.notifyItemRangeInserted(positionStart, cs.size());
                    } else {
                        // 加载不到更多数据了
                        hasMore = false;
                        showToastRes(R.string.toast_loadmore_empty);
                    }
                    break;
                case 3:
                    //头部插入
                    circles.addAll(0, cs);
                    adapter.notifyItemRangeInserted(0, cs.size());
                    mRecyclerView.smoothScrollToPosition(0);
                    break;
                case 12:
                    circles = cs;
                    adapter.setData(circles);
                    break;
            }
        }
        super.onReceive(o);
    }

    // 上拉加载更多
    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // Only stops the loading state until rows exist. The last row's id is the paging cursor.
        if (circles != null && circles.size() > 0) {
            // With hasMore false, no request is sent; hideLoading just ends the spinner.
            if (hasMore) {
                int lastId = circles.get(circles.size() - 1).getId();
                presenter.loadCircleListPage(header.getUserId(), lastId);
            } else {
                showToastRes(R.string.toast_loadmore_empty);
                hideLoading();
            }
        } else {
            hideLoading();
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always asks for the first page of the header user's posts.
        presenter.loadCircleList(header.getUserId());
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The null check covers calls made after unbind has cleared the bound views. Finishing
        // both refresh and load-more ends whichever one was running.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    protected void onStart() {
        // The title gets a 6px shadow in the text_normal color while the screen is started; onStop
        // sets the radius to 0 to remove it.
        mHeaderView.getTextHeaderTitle().setShadowLayer(6f, 0f, 0f, android.support.v4.content.ContextCompat.getColor(this, R.color.text_normal));
        super.onStart();
    }

    @Override
    protected void onStop() {
        mHeaderView.getTextHeaderTitle().setShadowLayer(0f, 0f, 0f, android.support.v4.content.ContextCompat.getColor(this, R.color.text_normal));
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (contentDialog != null) {
            if (contentDialog.isShowing()) {
                contentDialog.dismiss();
            }
            contentDialog = null;
        }
        // The presenter is detached after the views are unbound, just before super.
        unbinder.unbind();
        if (presenter != null) {
            presenter.detach();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the detail screen is passed on to this screen's own caller, and the
        // list reloads.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            mRefreshLayout.autoRefresh();
        }
    }

    private void initPresenter() {
        // Builds the presenter the same way as the detail screen does, with this activity supplied
        // through ActivityModule.
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenRoot();
    }

}
