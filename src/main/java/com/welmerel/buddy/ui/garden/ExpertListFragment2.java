/*
 * Shows a paged list of school items for one school id and type id, and opens an article screen
 * when a row is tapped. newInstance stores the ids in the arguments. onCreateView builds the
 * presenter and the list. onActivityCreated reads the ids back and asks for the first page of 10.
 * Further pages come only from pull-up load-more, which pages from the last item's id, because
 * pull-down refresh is switched off. Responses arrive through onReceive, onError2 and hideLoading,
 * and the isRefresh flag decides whether a response replaces the shared items list or extends it.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.ExpertDetailAdapter;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.school.SchoolListBean;
import com.welmerel.buddy.bean.school.SchoolListResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseFragment;
import com.welmerel.buddy.ui.garden.presenter.SchoolPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ExpertListFragment2 extends BaseFragment implements OnRefreshLoadmoreListener {

    /**
     * The ids go into the argument bundle, which Android keeps when it recreates the fragment, and
     * onActivityCreated reads them back under the same keys.
     */
    public static ExpertListFragment2 newInstance(int schoolId, int typeId) {
        ExpertListFragment2 fragment = new ExpertListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("key_school_id", schoolId);
        bundle.putInt("key_type_id", typeId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ProgressLinearLayout progressLayout;
    private ExpertDetailAdapter adapter;

    private SchoolPresenter presenter;

    private int schoolId;
    private int typeId;

    /**
     * Backing list given to the adapter. Its last element also supplies the load-more cursor, so
     * it must hold the loaded rows in order.
     */
    private ArrayList<SchoolListBean> items;

    /**
     * True until the first load-more. While true, a response replaces the list; after that,
     * responses are appended.
     */
    private boolean isRefresh = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_list, container, false);
        // The presenter is built here, before onActivityCreated, which uses it for the first
        // request.
        initPresenter();
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Expects the fragment to come from newInstance, because it reads the arguments set there.
        schoolId = getArguments().getInt("key_school_id");
        typeId = getArguments().getInt("key_type_id");
        // First page: cursor 0 and page size 10, with 0 as the last argument where load-more
        // passes 1.
        presenter.loadSchoolList(schoolId, typeId, 0, 10, 0);
    }

    private void initPresenter() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getGardenSettings();
    }

    private void initViews(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        progressLayout = (ProgressLinearLayout) view.findViewById(R.id.progressLayout);
        items = new ArrayList<>();
        adapter = new ExpertDetailAdapter(recyclerView);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int position) {
                // The position comes from the adapter, so the tapped row's fields are copied into
                // the ShareDataBean from the data actually shown.
                SchoolListBean tempBean = adapter.getItem(position);
                ShareDataBean shareDataBean = new ShareDataBean(
                        tempBean.getId(),
                        tempBean.getContentUrl(),
                        tempBean.getFileUrl(),
                        tempBean.getTitle(),
                        tempBean.getImgUrl(),
                        tempBean.getSummary(),
                        tempBean.getFileType(),
                        1
                );
                ActivityLauncher.openArticleDetail(getActivity(), shareDataBean);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new ColorDividerItemDecoration(getActivity(), 0));
        recyclerView.setAdapter(adapter);


        // Only load-more is active, because pull-down refresh is disabled just below, so onRefresh
        // is left empty.
        refreshLayout.setOnRefreshLoadmoreListener(ExpertListFragment2.this);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        if (items.isEmpty()) {
            // The spinner must be finished here because no request is made, so no response will
            // arrive to stop it through hideLoading.
            refreshLayout.finishLoadmore();
            return;
        }
        isRefresh = false;
        // The id of the last loaded item is the paging cursor, so nothing is requested while items
        // is empty. isRefresh is cleared first so the response is appended instead of
        // replacing the list.
        presenter.loadSchoolList(schoolId, typeId, items.get(items.size() - 1).getId(), 10, 1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with initPresenter in onCreateView, so each view gets its own presenter and
        // detaches it when that view is destroyed.
        if(presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public void onError2(final Throwable error) {
        // The full-page error with a retry button appears only when nothing is listed. If rows are
        // already shown, only handleError runs, and the loaded rows stay visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            progressLayout.showError(R.mipmap.img_progress_error,
                    getString(R.string.label_load_error),
                    getString(R.string.label_check_network),
                    getString(R.string.label_reload),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Retry repeats the first-page request with cursor 0.
                            presenter.loadSchoolList(schoolId, typeId, 0, 10, 0);
                        }
                    });
        }
        super.handleError(error);
    }


    @Override
    public void onReceive(Object model) {
        if (model instanceof SchoolListResult) {
            SchoolListResult schoolListResult = (SchoolListResult) model;
            List<SchoolListBean> datas = schoolListResult.getData();
            if (datas != null) {
                // First-page response. An empty page shows the empty state and returns before the
                // list is touched. A full page of 10 keeps load-more on. A shorter page, for
                // example 7 rows, means nothing follows, so load-more is turned off.
                if (isRefresh) {
                    if (datas.size() == 0) {
                        progressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
                        return;
                    } else {
                        items.clear();
                        items.addAll(datas);
                        adapter.setData(items);
                        if (datas.size() == 10) {
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                        }
                    }
                } else {
                    // Load-more response: the rows are appended and the adapter is told to redraw.
                    // Fewer than 10 rows, for example 3, marks the end and disables load-more.
                    // Exactly 10 leaves it on, even if the next page turns out empty.
                    items.addAll(datas);
                    adapter.notifyDataSetChanged();
                    if (datas.size() < 10) {
                        refreshLayout.setEnableLoadmore(false);
                    }
                }
            } else {
                // A null data list is treated like an empty result, whether it answers the first
                // page or a load-more.
                progressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }
        }
        // Reached for every model except an empty first page, which returns above.
        super.onReceive(model);
    }

    @Override
    public void hideLoading() {
        // Null until initViews has run. Otherwise this stops the load-more spinner started by
        // onLoadmore.
        if (refreshLayout != null) {
            refreshLayout.finishLoadmore();
        }
        super.hideLoading();
    }
}
