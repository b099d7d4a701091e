/*
 * Builds the story home page from one home-data result: a banner, a hot-recommendation list with
 * subscribe buttons, and grid sections for original, picture, history and fairy stories.
 * onCreateView binds the views, creates the presenters and starts the first load. The result
 * arrives later through onReceive, which shows the empty or content state and hands the data to
 * bindHomeData. Tapping a story stores or refreshes its record in the local StoryRecord table and
 * then opens the player. selectedPosition links a subscribe tap on a hot item to the later popup
 * confirm, network result or activity result that updates that same item.
 */
package com.welmerel.buddy.ui.garden;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.bgabanner.BGABanner;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.StoryAdapter;
import com.welmerel.buddy.adapter.SubscribeStoryAdapter;
import com.welmerel.buddy.bean.AttrBean;
import com.welmerel.buddy.bean.DeviceHolderBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.StoryBean;
import com.welmerel.buddy.bean.StoryDataBean;
import com.welmerel.buddy.bean.StoryParentHomeBean;
import com.welmerel.buddy.bean.StoryParentHomeResult;
import com.welmerel.buddy.db.StoryRecord;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.device.presenter.StoryPresenter;
import com.welmerel.buddy.ui.home.presenter.DeviceAlarmPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.welmerel.buddy.view.SubscribePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 故事
 */
public class StoryFragment extends BaseFragment implements BGAOnRVItemClickListener, OnRefreshLoadmoreListener {

    // 绑定UI
    @BindView(R.id.banner)
    BGABanner mBanner;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_hot)
    RecyclerView mRecyclerHot;
    @BindView(R.id.recycler_original)
    RecyclerView mRecyclerOriginal;
    @BindView(R.id.recycler_picture)
    RecyclerView mRecyclerPicture;
    @BindView(R.id.recycler_history)
    RecyclerView mRecyclerHistory;
    @BindView(R.id.recycler_fairy)
    RecyclerView mRecyclerFairy;
    @BindView(R.id.lin_story_hot)
    LinearLayout mLinStoryHot;
    @BindView(R.id.lin_story_original)
    LinearLayout mLinStoryOriginal;
    @BindView(R.id.lin_story_picture)
    LinearLayout mLinStoryPicture;
    @BindView(R.id.lin_story_history)
    LinearLayout mLinStoryHistory;
    @BindView(R.id.lin_all_item)
    LinearLayout mLinAllItem;
    @BindView(R.id.lin_story_fairy)
    LinearLayout mLinStoryFairy;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    // 请求码
    public static final int REQUEST_PLAY = 1;
    /**
     * Used by the hot-list "more" screen and by subscribe management, and passed when the
     * subscribe screen is opened. An OK result whose intent has key_refresh set to true reloads
     * the whole page.
     */
    public static final int REQUEST_SUBSCRIBE = 2;
    // Presenter
    private StoryPresenter storyPresenter;
    /**
     * Supplies the device holder whose virtual and admin flags decide whether subscribing is
     * allowed.
     */
    private DeviceAlarmPresenter deviceManager;
    // 数据
    private List<StoryAdapter> adapters;
    /**
     * Kept apart from adapters because it backs the hot list, which has subscribe buttons. It is
     * matched by its category name rather than by an adapter tag.
     */
    private SubscribeStoryAdapter hotAdapter;
    // 订阅弹窗
    private SubscribePopupWindow subscribePopup;
    // 热门推荐
    private List<StoryBean> hotStories;
    /**
     * Holds the last received home data. While it is null, a load error shows the full error page;
     * once it is set, errors leave the current content on screen.
     */
    private StoryParentHomeBean homeData;

    /**
     * Released in onDestroyView, before the presenters are detached.
     */
    private Unbinder unbinder;

    // 点选的位置
    private int selectedPosition;

    /**
     * Views are bound before the other setup steps, because initViews configures the bound views.
     * Presenters are created before initViews, because initViews also starts the first home load
     * through storyPresenter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_story, container, false);
        unbinder = ButterKnife.bind(this, view);
        // 初始化和绑定
        initPresenters();
        initViews();
        return view;
    }

    private void initPresenters() {
        // A new component is built each time the view is created. getDeviceSetup and getHomeDetail
        // supply the story presenter and the device-holder presenter used here.
        UiComponent component = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        storyPresenter = component.getDeviceSetup();
        deviceManager = component.getHomeDetail();
    }

    private void initViews() {
        // Must exist before setupRecycler runs, because each grid section adds its adapter here.
        // After setup it holds four adapters (original, picture, history and fairy); the hot list
        // uses hotAdapter instead.
        adapters = new ArrayList<>();
        setupRecycler(mRecyclerHot, "key_hot_story");
        setupRecycler(mRecyclerOriginal, "key_original_story");
        setupRecycler(mRecyclerPicture, "key_picture_story");
        setupRecycler(mRecyclerHistory, "key_history_story");
        setupRecycler(mRecyclerFairy, "key_fairy_story");
        // Banner
        mBanner.setAdapter(new BGABanner.Adapter() {
            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                // Each banner item view is a SimpleDraweeView from the view_image layout passed to
                // setData. Non-story models, and stories whose banner URL is empty, leave the
                // image unset.
                SimpleDraweeView draweeView = (SimpleDraweeView) itemView;
                if (model instanceof StoryBean) {
                    StoryBean storyBean = (StoryBean) model;
                    if (!TextUtils.isEmpty(storyBean.getBennerImgUrl())) {
                        draweeView.setImageURI(storyBean.getBennerImgUrlThumb());
                    }
                }
            }
        });
        mBanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // Banner taps play the story with an empty tag, so its stored category title is
                // the empty default from getTitleForKey.
                if (model instanceof StoryBean) {
                    StoryBean storyBean = (StoryBean) model;
                    playStory(storyBean, "");
                    com.umeng.analytics.MobclickAgent.onEvent(getContext(), "story_banner");
                }
            }
        });
        // 刷新相关
        mRefreshLayout.setOnRefreshLoadmoreListener(this);
        // Only pull-to-refresh is used; onLoadmore is empty.
        mRefreshLayout.setEnableLoadmore(false);
        // The first load passes true, while pull-to-refresh and the error page's reload pass
        // false.
        storyPresenter.loadParentHome(true);
    }

    private void setupRecycler(RecyclerView recyclerView, String tag) {
        // The tag is stored on the RecyclerView (and on grid adapters), and onRVItemClick later
        // matches it against the clicked parent's tag. An unknown tag leaves the recycler
        // unconfigured.
        switch (tag) {
            case "key_hot_story":
                // Vertical scrolling and nested scrolling are turned off, so the hot list never
                // scrolls by itself and scrolling is left to the enclosing layout.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setTag(tag);
                recyclerView.addItemDecoration(new ColorDividerItemDecoration(getActivity(), LinearLayout.VERTICAL));
                // The adapter's category name is key_hot_story, which onRVItemClick compares with
                // the parent's tag.
                hotAdapter = new SubscribeStoryAdapter(recyclerView, "key_hot_story");
                hotAdapter.setOnRVItemClickListener(this);
                hotAdapter.setListener(new SubscribeStoryAdapter.OnSubscribeClickListener() {
                    @Override
                    public void onSubscribeClick(int position) {
                        // Only an admin of a non-virtual device may subscribe. Status 0 opens the
                        // subscribe screen for the story with 10:00; any other status opens the
                        // popup that offers to cancel the subscription.
                        if (checkAdminPermission()) {
                            // Remembered for the popup confirm, the NetworkResult and the activity
                            // result, which all act on hotStories at this index.
                            selectedPosition = position;
                            if (hotStories.get(position).getStatus() == 0) {
                                ActivityLauncher.openSubscribeStoryFromFragment(StoryFragment.this, REQUEST_PLAY, hotStories.get(position), REQUEST_SUBSCRIBE, "10:00");
                            } else {
                                showSubscribePopup();
                            }
                        }
                    }
                });
                recyclerView.setAdapter(hotAdapter);
                break;
            case "key_original_story":
            case "key_picture_story":
            case "key_history_story":
            case "key_fairy_story":
                setupGridRecycler(recyclerView, tag);
                break;
            default:
                break;
        }

    }

    /**
     * 根据tag获取title
     */
    private String getTitleForKey(String tag) {
        // An unknown tag, including the empty tag used for banner taps, gives an empty title.
        String title = "";
        switch (tag) {
            case "key_hot_story":
                title = getResources().getString(R.string.label_hot_recommend);
                break;
            case "key_original_story":
                title = getResources().getString(R.string.label_original_story);
                break;
            case "key_picture_story":
                title = getResources().getString(R.string.label_picture_story);
                break;
            case "key_history_story":
                title = getResources().getString(R.string.label_history_story);
                break;
            case "key_fairy_story":
                title = getResources().getString(R.string.label_fairy_story);
                break;
            default:
                break;
        }
        return title;
    }

    private void showSubscribePopup() {
        // The popup is created once and reused. Its confirm handler reads selectedPosition only
        // when pressed, so it acts on the most recently tapped hot item.
        if (subscribePopup == null) {
            subscribePopup = new SubscribePopupWindow(getActivity(), new SubscribePopupWindow.SubscribeActionListener() {
                @Override
                public void onCancel() {
                    subscribePopup.dismiss();
                }

                @Override
                public void onConfirm() {
                    // Cancels by setting the status of the parsed subscription id to 0. The popup
                    // stays open until the NetworkResult for that update reaches onReceive. An
                    // empty id does nothing.
                    String subscribeId = hotStories.get(selectedPosition).getSubscribeId();
                    if (!TextUtils.isEmpty(subscribeId)) {
                        int id = Integer.parseInt(subscribeId);
                        storyPresenter.updateStoryStatus(id, 0);
                        com.umeng.analytics.MobclickAgent.onEvent(getContext(), "story_cancle_subscribe");
                    }
                }
            });
        }
        // The popup is anchored to the parent fragment's rel_top view and is not shown while the
        // parent has no view.
        if (getParentFragment().getView() != null) {
            View view = getParentFragment().getView().findViewById(R.id.rel_top);
            // The showAsDropDown overload that takes a gravity exists only from KitKat (API 19),
            // so older devices use the three-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                subscribePopup.showAsDropDown(view, 0, 0, Gravity.TOP);
            } else {
                subscribePopup.showAsDropDown(view, 0, 0);
            }
        }
    }

    private void setupGridRecycler(RecyclerView recyclerView, String tag) {
        // Uses three columns. Auto-measure plus disabled nested scrolling let the grid size itself
        // to its content inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setTag(tag);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        StoryAdapter adapter = new StoryAdapter(recyclerView);
        adapter.setTag(tag);
        adapter.setOnRVItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Collected so that bindStorySection and onRVItemClick can find a section's adapter by
        // tag.
        adapters.add(adapter);
    }

    @OnClick({R.id.tv_hot_more, R.id.tv_original_more, R.id.tv_picture_more, R.id.tv_history_more, R.id.tv_fairy_more,
            R.id.lin_recent_play, R.id.lin_subscribe_manager})
    public void onViewClicked(View view) {
        // The hot "more" list and subscribe management are opened for a result with
        // REQUEST_SUBSCRIBE, so either can trigger a refresh on return. The four category lists
        // are opened with numbers 1 to 4 and return no result.
        switch (view.getId()) {
            case R.id.tv_hot_more:
                // 热门推荐-更多
                ActivityLauncher.openStoryListForResult(this, 100, getResources().getString(R.string.label_hot_recommend), REQUEST_SUBSCRIBE);
                break;
            case R.id.tv_original_more:
                // 原创故事-更多
                ActivityLauncher.openStoryList(getActivity(), 1, getResources().getString(R.string.label_original_story));
                break;
            case R.id.tv_picture_more:
                // 绘本故事-更多
                ActivityLauncher.openStoryList(getActivity(), 2, getResources().getString(R.string.label_picture_story));
                break;
            case R.id.tv_history_more:
                // 历史故事-更多
                ActivityLauncher.openStoryList(getActivity(), 3, getResources().getString(R.string.label_history_story));
                break;
            case R.id.tv_fairy_more:
                // 童话故事-更多
                ActivityLauncher.openStoryList(getActivity(), 4, getResources().getString(R.string.label_fairy_story));
                break;
            case R.id.lin_recent_play:
                // 最近播放
                ActivityLauncher.openMyRecent(getActivity());
                break;
            case R.id.lin_subscribe_manager:
                // 订阅管理
                ActivityLauncher.openSubscribeManage(StoryFragment.this, REQUEST_SUBSCRIBE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReceive(Object event) {
        // Home data arrives here as a StoryParentHomeResult. Null data shows the empty page;
        // otherwise the content is shown and bound.
        if (event instanceof StoryParentHomeResult) {
            // 接收数据
            homeData = ((StoryParentHomeResult) event).getData();
            if (homeData == null) {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            } else {
                mProgressLayout.showContent();
                mLinAllItem.setVisibility(View.VISIBLE);
                bindHomeData(homeData);
            }
        } else if (event instanceof NetworkResult) {
            // A NetworkResult tagged 1 is ignored and not passed to super. Any other NetworkResult
            // is taken as the end of a subscription cancel: the selected hot item returns to
            // status 0 and the popup closes.
            if (((NetworkResult) event).getTag() == 1) {
                return;
            }
            hotStories.get(selectedPosition).setStatus(0);
            hotAdapter.notifyDataSetChanged();
            if (subscribePopup != null) {
                subscribePopup.dismiss();
            }
        }
        // Every other event, and each handled one except the ignored tag, is also passed to the
        // base fragment.
        super.onReceive(event);
    }


    /**
     * 绑定数据
     *
     * @param data 首页数据
     */
    private void bindHomeData(StoryParentHomeBean data) {
        // 历史故事
        bindStorySection(data.getHistoryStory(), mRecyclerHistory, mLinStoryHistory, adapters);
        // 童话故事
        bindStorySection(data.getFairyStory(), mRecyclerFairy, mLinStoryFairy, adapters);
        // 原创故事
        bindStorySection(data.getOriginalStory(), mRecyclerOriginal, mLinStoryOriginal, adapters);
        // 绘本故事
        bindStorySection(data.getPictureStory(), mRecyclerPicture, mLinStoryPicture, adapters);
        // 图片轮播
        mBanner.setData(R.layout.view_image, data.getBenner(), null);
        // 热门推荐
        if (data.getHotStory() != null && data.getHotStory().size() > 0) {
            // hotStories is replaced only when the new hot list is non-empty. A null or empty list
            // hides the recycler but keeps the previous list, which selectedPosition lookups still
            // use.
            hotStories = data.getHotStory();
            hotAdapter.setData(data.getHotStory());
            hotAdapter.notifyDataSetChanged();
            mRecyclerHot.setVisibility(View.VISIBLE);
        } else {
            mRecyclerHot.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定故事分类数据
     *
     * @param list          数据列表
     * @param recyclerView  分类布局
     * @param linearLayout  所属分类容器
     * @param storyAdapters 所有分类adapter
     */
    private void bindStorySection(List<StoryBean> list, RecyclerView recyclerView, LinearLayout linearLayout, List<StoryAdapter> storyAdapters) {
        // Runs once per adapter. With no data, the section is hidden. With data, the picture
        // section stops at once, so it is never made visible or filled here. Other sections become
        // visible and fill the adapter whose tag equals the recycler's tag. An empty adapters list
        // changes nothing.
        for (StoryAdapter adapter : storyAdapters) {
            if (list == null || list.size() <= 0) {
                linearLayout.setVisibility(View.GONE);
            } else {
                if (linearLayout == mLinStoryPicture) {
                    // 绘本故事不在此显示
                    break;
                }
                linearLayout.setVisibility(View.VISIBLE);
                if (adapter.getTag().equals(recyclerView.getTag())) {
                    adapter.setData(list);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The clicked parent's tag picks the list: each grid adapter with a matching tag, plus the hot
     * adapter when its category name matches. The story is fetched by its id cast to int, then
     * recorded and played under that tag. For example, a tap in the history grid stores the
     * history title.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // 列表点击
        for (StoryAdapter adapter : adapters) {
            if (adapter.getTag().equals(parent.getTag())) {
                StoryBean storyBean = adapter.getData().get(position);
                storyPresenter.fetchStoryNetwork((int) storyBean.getId());
                playStory(storyBean, adapter.getTag());
            }
        }
        if (hotAdapter.getCategoryName().equals(parent.getTag())) {
            StoryBean storyBean = hotAdapter.getData().get(position);
            storyPresenter.fetchStoryNetwork((int) storyBean.getId());
            playStory(storyBean, hotAdapter.getCategoryName());
        }
    }


    /**
     * Records the play locally. An existing row for this story id is updated, otherwise a new row
     * is inserted; either way it gets the current time, the category title for the tag, the audio
     * type and the comma-joined attribute names. The player is then opened by story id.
     */
    private void playStory(StoryBean storyBean, String tag) {
        // 数据插入数据库
        StoryDataBean storyDataInDb = StoryRecord.findByStoryId(storyBean.getId());
        StoryDataBean dataBean = new StoryDataBean(storyBean.getId(), storyBean.getAudioUrl(), storyBean.getImgUrl(),
                System.currentTimeMillis(), storyBean.getTitle(), getTitleForKey(tag),
                0, 0, getAudioType(storyBean.getAudioUrl()), storyBean.getUpdateDate(), joinAttrNames(storyBean.getAttrList()));
        if (storyDataInDb == null) {
            // 数据库插入数据
            StoryRecord.insert(dataBean);
        } else {
            StoryRecord.updateStory(dataBean);
        }
        ActivityLauncher.openPlayerMain(getActivity(), storyBean.getId());
    }

    /**
     * 合并属性名字
     *
     * @param list 属性列表
     * @return 以逗号分隔的属性名
     */
    private String joinAttrNames(List<AttrBean> list) {
        StringBuilder stringBuilder = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (AttrBean attrBean : list) {
                // A comma goes before each name once the builder holds text, so names A, B and C
                // give A,B,C. A null or empty list gives an empty string.
                if (TextUtils.isEmpty(stringBuilder.toString())) {
                    stringBuilder.append(attrBean.getAttrName());
                } else {
                    stringBuilder.append(",");
                    stringBuilder.append(attrBean.getAttrName());
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取语音文件类型
     *
     * @param audioUrl 音频地址
     * @return amr为1，mp3为2，其他为0
     */
    private int getAudioType(String audioUrl) {
        int type = 0;
        if (!TextUtils.isEmpty(audioUrl)) {
            // Only the last three characters are compared, and the check is case-sensitive. A URL
            // ending in .mp3 gives 2, .amr gives 1, and .MP3 or .wav gives 0.
            String format = audioUrl.substring(audioUrl.length() - 3, audioUrl.length());
            if (format.equals("amr")) {
                type = 1;
            } else if (format.equals("mp3")) {
                type = 2;
            }
        }
        return type;
    }

    /**
     * 进入详情前检查
     */
    private boolean checkAdminPermission() {
        // A virtual device holder gets a bind dialog, and a missing holder or a non-admin gets a
        // toast; both return false. Only an admin of a non-virtual device returns true.
        DeviceHolderBean holder = deviceManager.getDeviceHolder();
        if (holder != null && holder.isVirtual()) {
            showBindDialog(getString(R.string.label_bind_virtual_story));
        } else {
            if (holder == null || !holder.isAdmin()) {
                showToastRes(R.string.toast_permission_admin);
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // Views are released first, then both presenters are detached, each only if it was
        // created.
        unbinder.unbind();
        if (deviceManager != null) {
            deviceManager.detach();
        }
        if (storyPresenter != null) {
            storyPresenter.detach();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, including the call to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SUBSCRIBE:
                    if (data != null) {
                        // The subscribe and list screens report changes through key_refresh.
                        // autoRefresh starts the refresh, which calls onRefresh and reloads the
                        // whole page.
                        boolean isUpdate = data.getBooleanExtra("key_refresh", false);
                        if (isUpdate) {
                            // 刷新列表
                            mRefreshLayout.autoRefresh();
                        }
                    }
                    break;
                case REQUEST_PLAY:
                    if (data == null) return;
                    // The returned story carries the new subscription. Its subscribe value,
                    // subscription id and play time are copied into the selected hot item, which
                    // is marked status 1 so its next tap offers cancelling.
                    StoryBean storyBean = (StoryBean) data.getParcelableExtra("key_story");
                    hotStories.get(selectedPosition).setSubscribe(storyBean.getSubscribe());
                    hotStories.get(selectedPosition).setStatus(1);
                    hotStories.get(selectedPosition).setSubscribeId(storyBean.getSubscribeId());
                    hotStories.get(selectedPosition).setPlayTime(storyBean.getPlayTime());
                    hotAdapter.notifyDataSetChanged();
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads the home data; hideLoading stops the refresh indicator.
        storyPresenter.loadParentHome(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The layout can be null after onDestroyView has unbound the views.
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onError2(Throwable throwable) {
        // The full error page with a reload button appears only when no home data has been
        // received. Otherwise the current content stays and only the base error handling runs.
        if (homeData == null) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error),
                    getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 重新加载
                            storyPresenter.loadParentHome(false);
                        }
                    });
        }
        super.handleError(throwable);
    }
}
