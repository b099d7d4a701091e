/*
 * Screen for searching the garden feed by keyword: it shows saved search history as tappable tags
 * and swaps them for a result list when a search runs. A search starts from the keyboard's search
 * action, the search icon or a history tag, and each path saves the keyword through the history
 * presenter and asks the search presenter for results. onReceive does the display work: it treats
 * any List as the history and a SearchResult as hits, and switches which views are visible. The
 * keyword field holds the last searched term so the result adapter can be given it. Views must be
 * bound before initViews runs, and presenters created before the first history load.
 */
package com.welmerel.buddy.ui.garden;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.garden.GardenSearchAdapter;
import com.welmerel.buddy.bean.garden.SearchBean;
import com.welmerel.buddy.bean.garden.SearchResult;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.SearchHistoryPresenter;
import com.welmerel.buddy.ui.garden.presenter.SearchPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.KeyboardUtils;
import com.welmerel.buddy.view.DelTipsDialog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * 搜索动态大厅的Activity
 */

public class GardenSearchActivity extends BaseActivity {


    @BindView(R.id.edit_search_address)
    EditText mEditSearchAddress;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;
    @BindView(R.id.layout_header)
    RelativeLayout layoutHeader;
    @BindView(R.id.img_search)
    ImageView mImgSearch;
    @BindView(R.id.img_close)
    ImageView mImgClose;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.lin_search)
    RelativeLayout mLinSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.rel_search_all)
    RelativeLayout mRelSearchAll;
    @BindView(R.id.recycler_all_search)
    RecyclerView mRecyclerAllSearch;
    @BindView(R.id.lin_garden_search)
    LinearLayout mLinGardenSearch;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;

    private SearchHistoryPresenter searchHistory;

    private SearchPresenter searchPresenter;
    /**
     * Backing list for the tag adapter, which was built on this instance. It is changed in place
     * and followed by notifyDataChanged, and is never replaced.
     */
    private List<String> historyList = new ArrayList<>();
    private DelTipsDialog deleteDialog;
    private GardenSearchAdapter searchAdapter;
    /**
     * Last searched term, set by both search paths and passed to the adapter with the results in
     * onReceive.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garden_search);
        jiguang.chat.utils.AndroidBug5497Workaround.assistActivity(this);
        // Binding must come after setContentView so the views exist, and before
        // applyStatusBarPadding and initViews, which use the bound fields.
        ButterKnife.bind(this);
        initPresenters();
        applyStatusBarPadding(layoutHeader);
        initViews();
        //加载数据
        searchHistory.loadSearchHistory();
    }

    private void initPresenters() {
        UiComponent uiComponent = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build();
        searchHistory = uiComponent.getGardenItems();
        searchPresenter = uiComponent.getGardenHistory();
    }

    private void initViews() {
        //监听键盘搜索按钮
        mEditSearchAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search. Returning false leaves the event
                // unconsumed, so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //search
                    search();
                }
                return false;
            }
        });
        mRecyclerAllSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new GardenSearchAdapter(mRecyclerAllSearch);
        searchAdapter.setOnContentClickListener(new GardenSearchAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(int relation, String id) {

                // The adapter hands over the id as text. It must be a decimal number that fits in
                // a long, or parseLong throws NumberFormatException. relation is passed on
                // unchanged.
                final long parsedId = Long.parseLong(id);
                ActivityLauncher.openByOriginType(GardenSearchActivity.this, relation, parsedId);

            }

        });
        mRecyclerAllSearch.setAdapter(searchAdapter);
        /**
         * 显示历史记录
         */
        mFlowlayout.setAdapter(new TagAdapter<String>(historyList) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Each tag is a TextView inflated with attachToRoot false, because the flow layout
                // adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(GardenSearchActivity.this).inflate(R.layout.layout_search_histroy, mFlowlayout, false);
                tv.setText(o);
                return tv;
            }
        });
        mFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A tap runs searchKeyword with the tag's text rather than search(), so the field
                // is filled from the tag instead of being read from.
                searchKeyword(historyList.get(position));
                return false;
            }
        });
        //设置清空按钮显示隐藏
        RxTextView.textChanges(mEditSearchAddress).subscribe(new Action1<CharSequence>() {
            @Override
            public void call(CharSequence charSequence) {
                // RxBinding emits the current text on subscribe, so the close icon starts hidden
                // for an empty field. It then follows each edit, including the setText calls from
                // the close button and searchKeyword.
                setClearVisibility(charSequence);
            }

            public void setClearVisibility(CharSequence charSequence) {
                if (TextUtils.isEmpty(charSequence)) {
                    mImgClose.setVisibility(View.GONE);
                } else {
                    mImgClose.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onReceive(Object object) {
        super.onReceive(object);
        // Any List is taken as the search history. The raw cast assumes its elements are Strings.
        if (object instanceof List) {//历史记录
            historyList.clear();
            historyList.addAll((List) object);
            mFlowlayout.getAdapter().notifyDataChanged();
            // INVISIBLE rather than GONE keeps the delete icon's layout space when there is no
            // history.
            if (historyList.size() > 0) {
                mIvDelete.setVisibility(View.VISIBLE);
            } else {
                mIvDelete.setVisibility(View.INVISIBLE);
            }

            // History mode: white background, tags and their section shown, result list and
            // progress layout hidden.
            mLinGardenSearch.setBackgroundResource(R.color.white);
            mFlowlayout.setVisibility(View.VISIBLE);
            mRelSearchAll.setVisibility(View.VISIBLE);
            mRecyclerAllSearch.setVisibility(View.GONE);
            mProgressLayout.setVisibility(View.GONE);
        } else if (object instanceof SearchResult) {
            // Result mode: the progress layout is made visible first so it can show either the
            // list or its empty page.
            mLinGardenSearch.setBackgroundResource(R.color.bg_view);
            mProgressLayout.setVisibility(View.VISIBLE);
            List<SearchBean> modelList = ((SearchResult) object).getData();
            // An empty list shows the empty-page image and label, with no button text. Otherwise
            // the adapter gets the data and the current keyword; for example, a search for "rose"
            // passes "rose" to setKeyword.
            if (modelList.size() > 0) {
                mProgressLayout.showContent();
                searchAdapter.setData(modelList);
                searchAdapter.setKeyword(keyword);
                mRecyclerAllSearch.setVisibility(View.VISIBLE);
            } else {
                mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), "");
            }
            // The history views are hidden in both outcomes.
            mFlowlayout.setVisibility(View.GONE);
            mRelSearchAll.setVisibility(View.GONE);
        }
    }

    /*删除所有历史记录*/
    @OnClick(R.id.iv_delete)
    public void cleanAll() {
        // The dialog is built on the first tap and reused after that, so its listener is set only
        // once.
        if (deleteDialog == null) {
            deleteDialog = new DelTipsDialog(GardenSearchActivity.this, "确定清空所有搜索记录?", getString(R.string.label_delete));
            deleteDialog.setListener(new DelTipsDialog.OnDelTipsListener() {
                @Override
                public void onConfirm() {
                    // Clears the stored history through the presenter, then empties the local list
                    // and refreshes the tags directly instead of waiting for a reload.
                    searchHistory.clearSearchHistory();
                    historyList.clear();
                    mFlowlayout.getAdapter().notifyDataChanged();
                    mIvDelete.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        deleteDialog.show();
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked() {
        // Hiding the keyboard before finish lets the soft keyboard close along with the screen.
        KeyboardUtils.hideSoftInput(this, mEditSearchAddress);
        finish();
    }

    @OnClick({R.id.img_close, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                // Clearing returns to history mode. The field is emptied and focused, the result
                // area is hidden, and the history is reloaded so onReceive can show the tags
                // again.
                mEditSearchAddress.setText("");
                mEditSearchAddress.requestFocus();
                mProgressLayout.setVisibility(View.GONE);
                searchHistory.loadSearchHistory();
                break;
            case R.id.img_search:
                search();
                break;
        }
    }

    private void search() {
        // The trimmed text is kept in keyword. Input of only spaces trims to empty and shows a
        // toast instead of searching.
        keyword = mEditSearchAddress.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToastRes(R.string.toast_input_empty);
        } else {
            String searchText = mEditSearchAddress.getText().toString().trim();
            // The keyword is saved to history before the request is sent, and the tags are hidden
            // at once, before any result is shown.
            searchHistory.saveSearchKeyword(searchText);
            mRelSearchAll.setVisibility(View.GONE);
            mFlowlayout.setVisibility(View.GONE);
            searchPresenter.searchKeyword(keyword);
        }
    }

    /**
     * Used by history tags. It saves and searches the given term, then copies it into the field so
     * the text box matches the search. That setText also shows the close icon through the
     * text-change subscription.
     */
    private void searchKeyword(String keyword) {
        searchHistory.saveSearchKeyword(keyword);
        mRelSearchAll.setVisibility(View.GONE);
        mFlowlayout.setVisibility(View.GONE);
        searchPresenter.searchKeyword(keyword);
        mEditSearchAddress.setText(keyword);
        this.keyword = keyword;
    }
}
