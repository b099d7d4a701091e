/*
 * Shows a paged list of schools near a coordinate and lets the user change that coordinate. The
 * coordinate and address text come first from the GuardFragment found under the tag "guard". They
 * are updated later by an RxBus "rxbus_start_local" event or by a location returned through
 * onActivityResult. onRefresh and onLoadmore ask SchoolPresenter for pages of 10, and the results
 * arrive in onReceive, which uses isRefreshing to either replace or append the shared schoolItems
 * list. Failures arrive in onError2, and hideLoading stops both the refresh and the load-more
 * indicators.
 */
package com.welmerel.buddy.ui.garden;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.amap.api.maps.model.LatLng;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.SchoolItemAdapter;
import com.welmerel.buddy.bean.circle.CircleLocationBean;
import com.welmerel.buddy.bean.school.SchoolItemBean;
import com.welmerel.buddy.bean.school.SchoolItemResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.garden.presenter.SchoolPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists schools near the location taken from GuardFragment or picked by the user.
 */

public class SchoolFragment extends BaseFragment implements OnRefreshLoadmoreListener
{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.rel_local)
    RelativeLayout mRelLocal;
    private Unbinder unbinder;
    /**
     * Request code for the school detail screen; onActivityResult treats every other request code
     * as a returned location.
     */
    public static final int REQUEST_CODE = 1;
    private SchoolItemAdapter adapter;
    private SchoolPresenter presenter;
    private GuardFragment guardFragment;
    /**
     * Backing list handed to the adapter; a refresh clears and refills it and a load-more appends
     * to it, so the adapter keeps showing this same list object.
     */
    private List<SchoolItemBean> schoolItems;
    /**
     * Current search point; it is null until a GuardFragment or a picked location supplies one,
     * and while it is null onRefresh shows the no-location page instead of requesting data.
     */
    private LatLng location;

    /**
     * Tells onReceive and onError2 whether the pending response belongs to a refresh (replace the
     * list) or a load-more (append to it).
     */
    private boolean isRefreshing = true;
    /**
     * 1-based page number sent to the presenter; a refresh resets it to 1 and each load-more
     * raises it by one.
     */
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        // Binding must happen before initView, which uses the bound views; the returned Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The presenter is built before initView because the autoRefresh call there leads to
        // onRefresh, which uses the presenter.
        initPresenter();
        initView();
        return view;
    }

    private void initPresenter()
    {
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenSettings();
    }

    private void initView()
    {
        schoolItems = new ArrayList<>();
        mRelLocal.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SchoolItemAdapter(mRecyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener()
        {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position)
            {
                // Passes the row position to the detail screen; it comes back as key_position so
                // onActivityResult can update that row.
                ActivityLauncher.openSchoolDetailForResult(SchoolFragment.this, adapter.getItem(position), REQUEST_CODE, position);
            }
        });
        mRecyclerView.setAdapter(adapter);

        // Load-more starts off and is enabled only when onReceive sees a full first page of 10;
        // autoRefresh starts the first load.
        mRefreshLayout.setOnRefreshLoadmoreListener((OnRefreshLoadmoreListener) this);
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.autoRefresh();


        // If no guard fragment is found, location stays null and the address text is left
        // unchanged.
        guardFragment = findGuardFragment();
        refreshLocation();

    }

    /**
     * 刷新不同地址时需要去guardFragment中获取地址
     */
    private void refreshLocation()
    {
        if (guardFragment != null)
        {
            // Copies the guard fragment's current point and address; callers that want new data
            // call onRefresh afterwards.
            location = guardFragment.myLatLng;
            mTvAddress.setText(guardFragment.myAddress);
        }
    }

    private GuardFragment findGuardFragment()
    {
        GuardFragment fragment;
        // Walks from the parent fragment to the host activity's fragment manager; a missing parent
        // or activity, or a fragment of another type under the tag, ends in the catch and yields
        // null.
        try
        {
            //noinspection ConstantConditions
            fragment = (GuardFragment) getParentFragment().getActivity().getSupportFragmentManager().findFragmentByTag("guard");
        } catch (Exception e)
        {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why hideLoading checks
        // mRefreshLayout for null.
        if (unbinder != null)
        {
            unbinder.unbind();
        }
        if (presenter != null)
        {
            presenter.detachView();
        }
    }

    @Override
    public void hideLoading()
    {
        if (mRefreshLayout != null)
        {
            // Both indicators are stopped because the code does not track whether a refresh or a
            // load-more is running.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }

    @Override
    public void onError2(Throwable e)
    {
        // Only a load-more past the first page rolls back; for example, a failed page 3 leaves
        // page at 2, while a failed refresh keeps page at 1.
        if (!isRefreshing && page > 1)
        {
            // The failed load-more page is requested again next time.
            page--;
        }
        // The full-screen error page appears only when nothing is listed yet; otherwise the loaded
        // rows stay visible and only the base error handling runs.
        if (adapter.getData() == null || adapter.getData().size() == 0)
        {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    if (location != null)
                    {
                        // Retry asks for the current page with cursor 0, which are the same
                        // arguments a refresh sends when page is 1.
                        presenter.loadSchoolItems(location.longitude, location.latitude, 10, page, 0);
                    }
                    else
                    {
                        // Without a location, the retry switches to the no-location page instead
                        // of calling the presenter.
                        mProgressLayout.showError(R.mipmap.school_no_location, getString(R.string.label_local_error), getString(R.string.label_local_error_tips), getString(R.string.label_local_error_change), new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                showToast("手动定位");
                            }
                        });
                    }
                }
            });
        }
        super.handleError(e);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout)
    {
        isRefreshing = false;
        page++;
        // Besides the next page number, this sends the id of the last item held. schoolItems is
        // never empty here: load-more is enabled only after a refresh added a full page, and a
        // later refresh never leaves the list empty.
        presenter.loadSchoolItems(location.longitude, location.latitude, 10, page, schoolItems.get(schoolItems.size() - 1).getId());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout)
    {
        isRefreshing = true;
        page = 1;
        // A refresh without a location sends no request and shows the no-location page, whose
        // button opens the location chooser; page is still reset to 1.
        if (location != null)
        {
            presenter.loadSchoolItems(location.longitude, location.latitude, 10, page, 0);
        }
        else
        {
            mProgressLayout.showError(R.mipmap.school_no_location, getString(R.string.label_local_error), getString(R.string.label_local_error_tips), getString(R.string.label_local_error_change), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //手动获取位置
                    ActivityLauncher.openChangeLocal(SchoolFragment.this);
                }
            });
        }
    }

    @Override
    public void onReceive(Object event)
    {
        if (event instanceof SchoolItemResult)
        {
            List<SchoolItemBean> data = ((SchoolItemResult) event).getData();
            // A null list shows the empty page and leaves schoolItems and the load-more state as
            // they were.
            if (data == null)
            {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }
            else
            {
                mProgressLayout.showContent();
                if (isRefreshing)
                {
                    if (data.size() == 0)
                    {
                        mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                        // An empty first page keeps the previous schoolItems, and the return also
                        // skips super.onReceive for this event.
                        return;
                    }
                    else
                    {
                        schoolItems.clear();
                        schoolItems.addAll(data);
                        adapter.setData(schoolItems);
                        // Exactly 10 items means another page may exist; for example, 10 enables
                        // load-more and 7 turns it off.
                        if (data.size() == 10)
                        {
                            mRefreshLayout.setEnableLoadmore(true);
                        }
                        else
                        {
                            mRefreshLayout.setEnableLoadmore(false);
                        }
                    }
                }
                else
                {
                    schoolItems.addAll(data);
                    adapter.notifyDataSetChanged();
                    // A short page on load-more ends paging; a full page leaves load-more enabled
                    // for the next request.
                    if (data.size() < 10)
                    {
                        mRefreshLayout.setEnableLoadmore(false);
                    }
                }
            }
        }
        super.onReceive(event);
    }

    @OnClick({R.id.tv_repeat_local, R.id.tv_change_local})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_repeat_local:
                if (guardFragment != null)
                {
                    guardFragment.restartLocation();
                }
                break;
            case R.id.tv_change_local:
                //查看更多地址-打开地址详情
                ActivityLauncher.openChangeLocal(SchoolFragment.this);
                break;
        }
    }

    @com.hwangjr.rxbus.annotation.Subscribe(thread = EventThread.MAIN_THREAD)
    public void latlngChange(String location)
    {
        // Only this event string triggers a reload, which rereads the guard fragment's point and
        // then refreshes. The event is delivered only between onStart and onStop, where the bus
        // registration is made and dropped.
        if (location.equals("rxbus_start_local"))
        {
            refreshLocation();
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
        {
            // For a result from the detail screen, when key_refresh is true the follow flag of the
            // row at key_position (default 0) is set and the list is redrawn.
            if (requestCode == REQUEST_CODE)
            {
                //点击进入详情页的回调
                int key_position = data.getIntExtra("key_position", 0);
                boolean key_refresh = data.getBooleanExtra("key_refresh", false);
                boolean key_follow = data.getBooleanExtra("key_follow", false);
                if (key_refresh)
                {
                    adapter.getData().get(key_position).setIsFollow(key_follow);
                    adapter.notifyDataSetChanged();
                }
            }
            else
            {
                //进入更多位置的回调
                CircleLocationBean schoolBean = (CircleLocationBean) data.getParcelableExtra("key_location");
                // The shown address and the new point both come from the returned
                // CircleLocationBean; LatLng takes latitude first, then longitude.
                mTvAddress.setText(schoolBean.getAddress());
                location = new LatLng(schoolBean.getLat(), schoolBean.getLon());
                onRefresh(mRefreshLayout);
            }
        }
    }

    @Override
    public void onStart()
    {
        // Registering in onStart and unregistering in onStop means latlngChange runs only while
        // the fragment is started.
        registerRxBus();
        super.onStart();
    }

    @Override
    public void onStop()
    {
        unregisterRxBus();
        super.onStop();
    }
}
