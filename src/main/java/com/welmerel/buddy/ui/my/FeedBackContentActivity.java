/*
 * Collects detailed feedback of one type: checkable options loaded through the presenter plus up
 * to 300 characters of free text, submitted together as a batch. onCreate binds the views and
 * creates the presenter eagerly. It then reads the type and id from the intent, sets up the list
 * and counter, and asks the presenter to load the options. onReceive appends options from a
 * FeedbackResult and closes the screen on a NetworkResult. The confirm button is enabled only
 * while at least one option is checked or the text is non-empty.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildCheckedChangeListener;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.FeedbackMultiAdapter;
import com.welmerel.buddy.bean.FeedbackBean;
import com.welmerel.buddy.bean.FeedbackResult;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.view.ColorDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FeedBackContentActivity extends BaseActivity
{

    /**
     * Serves as both the input filter's limit and the base of the remaining-character count, so
     * the counter stays between 0 and 300.
     */
    private final int maxLength = 300;

    private FeedbackMultiAdapter contentAdapter;
    private AppPresenter presenter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_feedback_input_length)
    TextView mTvFeedbackInputLength;
    @BindView(R.id.btn_confirm)
    Button mBtnConfirm;
    @BindView(R.id.tv_content_type)
    TextView mTvContentType;

    // 反馈类型
    private int mType;
    /**
     * Read from the "key_int" extra with a default of 0, and passed unchanged to
     * submitFeedbackBatch.
     */
    private long mId;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_content);
        ButterKnife.bind(this);

        jiguang.chat.utils.AndroidBug5497Workaround.assistActivity(this);
        // Has to run before setTranslucentStatus, which ends by calling presenter.loadFeedback.
        initPresenter();

        setTranslucentStatus();
    }

    private void setTranslucentStatus()
    {
        // When the extras are missing, the type defaults to 1 and the id to 0.
        mType = getIntent().getIntExtra("key_type_id", 1);
        mId = getIntent().getLongExtra("key_int", 0L);
        // The list starts empty; options are added later in onReceive through the adapter's
        // getData().
        ArrayList<FeedbackBean> list = new ArrayList<>();
        String type = getContentTitle();
        // Inserts the type title into the format string. For a type other than 1 or 2 the title is
        // empty.
        mTvContentType.setText(String.format(getString(R.string.label_feedback_content_type), type));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new ColorDividerItemDecoration(this,
                LinearLayoutManager.VERTICAL));

        contentAdapter = new FeedbackMultiAdapter(mRecyclerView);
        mRecyclerView.setAdapter(contentAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        contentAdapter.setData(list);
        contentAdapter.setOnItemChildCheckedChangeListener(new BGAOnItemChildCheckedChangeListener()
        {
            @Override
            public void onItemChildCheckedChanged(ViewGroup viewGroup, CompoundButton compoundButton, int i, boolean b)
            {
                // Skips a negative position, which would make get(i) throw.
                if (i >= 0)
                {
                    FeedbackBean bean = (FeedbackBean) contentAdapter.getData().get(i);
                    // The checked state is stored on the bean, and then the button's enabled state
                    // is recomputed.
                    bean.setCheck(b);
                    updateConfirmButton();
                }
            }
        });


        // Once 300 characters have been typed, further input is rejected and the counter reads 0.
        mEtFeedback.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // RxBinding emits the current text on subscribe, so the counter and button state are set
        // immediately. With empty text and nothing checked, the button starts disabled.
        RxTextView.textChanges(mEtFeedback).subscribe(new Action1()
        {
            @Override
            public void call(Object obj)
            {
                onTextChanged((CharSequence) obj);
            }

            public void onTextChanged(CharSequence s)
            {
                String format = getString(R.string.label_feedback_content_input_length);
                mTvFeedbackInputLength.setText(String.format(format, maxLength - s.length()));
                updateConfirmButton();
            }
        });

        // Issued after the adapter exists, because the options it yields are appended to that
        // adapter in onReceive.
        presenter.loadFeedback(mType);
    }

    private void initPresenter()
    {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getAppSettings();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked()
    {
        String content = mEtFeedback.getText().toString();
        List<FeedbackBean> checkedList = contentAdapter.getCheckedItems();
        // Refuses only when both the text and the selection are empty. Either one alone is enough
        // to submit.
        if (TextUtils.isEmpty(content) && checkedList.size() == 0)
        {
            showToastRes(R.string.toast_input_empty);
        }
        else
        {
            if (presenter == null)
            {
                initPresenter();
            }
            // Sends the checked options with mType, mId and the text; the text may be empty when
            // options are checked.
            presenter.submitFeedbackBatch(contentAdapter.getCheckedItems(), mType, mId, content);
        }
    }

    @OnClick(R.id.layout_header_back)
    public void onBack()
    {
        finish();
    }

    @Override
    public void onReceive(Object event)
    {
        // 加载反馈选项
        if (event instanceof FeedbackResult)
        {
            List<FeedbackBean> data = ((FeedbackResult) event).getData();
            // The new options are appended to the adapter's list and announced as an insert of
            // data.size() items starting at position 0.
            contentAdapter.getData().addAll(data);
            contentAdapter.notifyItemRangeInserted(0, data.size());
            // If the type has no options, the type label is hidden. The text box alone can still
            // enable submission.
            if (data.size() == 0)
            {
                mTvContentType.setVisibility(View.GONE);
            }
        }
        // 反馈成功
        else if (event instanceof NetworkResult)
        {
            // Any NetworkResult counts as a successful submission and closes the screen.
            showToastRes(R.string.toast_feedback_content_success);
            finish();
        }

        super.onReceive(event);
    }

    @Override
    protected void onDestroy()
    {
        if (presenter != null)
        {
            presenter.detach();
        }

        super.onDestroy();
    }

    /**
     * Called on every checkbox change and every text change. For example, one checked option with
     * empty text enables the button, and unchecking that option disables it again.
     */
    private void updateConfirmButton()
    {
        String content = mEtFeedback.getText().toString();
        List<FeedbackBean> checkedList = contentAdapter.getCheckedItems();
        // 所有的选项选项都没选中，且文本也是空的
        if (TextUtils.isEmpty(content) && checkedList.size() == 0)
        {
            mBtnConfirm.setEnabled(false);
        }
        else
        {
            mBtnConfirm.setEnabled(true);
        }
    }

    private String getContentTitle()
    {
        // Only types 1 and 2 have a title, and any other value yields an empty string.
        if (mType == 1)
        {
            return getString(R.string.title_habit);
        }
        else if (mType == 2)
        {
            return getString(R.string.label_story_main);
        }

        return "";
    }
}
