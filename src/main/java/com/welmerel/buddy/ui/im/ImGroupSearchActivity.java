/*
 * Lets the user look up a group by its number and shows a list of recommended groups. onCreate
 * builds the presenter, sets up the list and search box, then starts a presenter load, and replies
 * come back through onReceive. A search reply opens the first matching group's detail page, and a
 * recommendation reply fills the list or hides its section. Tapping a recommendation opens the
 * same detail page with the same 4 argument.
 */
package com.welmerel.buddy.ui.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.GroupRecommendAdapter;
import com.welmerel.buddy.bean.im.GroupListInfo;
import com.welmerel.buddy.bean.im.GroupListResult;
import com.welmerel.buddy.bean.im.GroupRecommendInfo;
import com.welmerel.buddy.bean.im.GroupRecommendResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.KeyboardUtils;
import com.welmerel.buddy.view.ColorDividerItemDecoration;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

public class ImGroupSearchActivity extends BaseActivity {

    private ImUserPresenter presenter;
    private GroupRecommendAdapter recommendAdapter;
    @BindView(R.id.edit_search_address)
    EditText mEditSearchAddress;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.rel_recommend)
    RelativeLayout mRelRecommend;

    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_address);
        jiguang.chat.utils.AndroidBug5497Workaround.assistActivity(this);
        ButterKnife.bind(this);
        // Despite its name, this creates the presenter, so it must run before initViews and the
        // refresh call below.
        setTranslucentStatus();
        // Pads the header, which needs the bound layoutHeader, so it follows ButterKnife.bind.
        applyStatusBarPadding(layoutHeader);
        initViews();
        // The first load starts only after initViews has created recommendAdapter, which onReceive
        // fills.
        presenter.refresh();
    }

    private void setTranslucentStatus() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getImDetail();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recommendAdapter = new GroupRecommendAdapter(mRecyclerView);
        recommendAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // Only the gid is copied into a new GroupListInfo, the type openGroupDetail takes,
                // so the detail page starts from the id alone.
                GroupRecommendInfo info = recommendAdapter.getData().get(position);
                GroupListInfo listInfo = new GroupListInfo();
                listInfo.setGid(info.getGid());
                ActivityLauncher.openGroupDetail(ImGroupSearchActivity.this, listInfo, 4);
            }
        });
        mRecyclerView.setAdapter(recommendAdapter);
        mEditSearchAddress.setHint("搜索群号");
        // The number keyboard limits typing, but the parse below is still guarded.
        mEditSearchAddress.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Text that is empty after trimming shows a toast and sends no request.
                    if (TextUtils.isEmpty(mEditSearchAddress.getText().toString().trim())) {
                        showToast("输入的内容不能为空");
                    } else {
                        try {
                            // parseLong throws for a value beyond the long range. For example,
                            // twenty nines exceed 9223372036854775807, and that case is reported
                            // as no results.
                            long gId = Long.parseLong(mEditSearchAddress.getText().toString().trim());
                            presenter.loadGroupList(gId);
                        } catch (NumberFormatException e) {
                            showToast("没搜索到相关信息");
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        KeyboardUtils.hideKeyboard(this, mEditSearchAddress);
        finish();
    }

    @Override
    public void onReceive(Object result) {
        if (result instanceof GroupListResult) {
            GroupListResult groupListResult = (GroupListResult) result;
            List<GroupListInfo> listInfos = groupListResult.getData();
            // A null or empty list shows the not-found toast. Otherwise only the first group is
            // opened, with 0x4, which equals the 4 used for recommendation taps.
            if (listInfos != null && listInfos.size() > 0) {
                ActivityLauncher.openGroupDetail(this, listInfos.get(0), 0x4);
            } else {
                showToast("没搜索到相关信息");
            }
        } else if (result instanceof GroupRecommendResult) {
            GroupRecommendResult groupListResult = (GroupRecommendResult) result;
            List<GroupRecommendInfo> listInfos = groupListResult.getData();
            // An empty recommendation list hides the whole recommend section instead of showing an
            // empty list.
            if (listInfos.size() > 0) {
                mRelRecommend.setVisibility(View.VISIBLE);
                recommendAdapter.setData(listInfos);
            } else {
                mRelRecommend.setVisibility(View.GONE);
            }
        }
        // The base class receives every result after this handling.
        super.onReceive(result);
    }
}
