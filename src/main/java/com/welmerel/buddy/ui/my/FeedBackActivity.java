/*
 * Lets the user pick one of six feedback categories in a three-column grid, type free text and
 * submit both through an AppPresenter. onCreate binds the views, then fills the grid and starts a
 * live remaining-character counter. The presenter is created lazily on the first submission with
 * non-empty text. When a NetworkResult arrives through onReceive it is taken as success: a toast
 * is shown and the screen closes. onDestroy detaches the presenter only if one was created.
 */
package com.welmerel.buddy.ui.my;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.FeedbackSingleAdapter;
import com.welmerel.buddy.bean.FeedbackBean;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.app.presenter.AppPresenter;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class FeedBackActivity extends BaseActivity
{

    /**
     * Used only to compute the remaining-character count. No input filter is set with it in this
     * class.
     */
    private final int maxLength = 255;

    /**
     * Stays null until onViewClicked first submits, at which point initPresenter creates it.
     */
    private AppPresenter presenter;
    private FeedbackSingleAdapter feedbackAdapter;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;
    @BindView(R.id.tv_feedback_input_length)
    TextView mTvFeedbackInputLength;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);

        // Must run after ButterKnife.bind, because it fills the grid and subscribes to text
        // changes on the bound views.
        setTranslucentStatus();
    }

    private void setTranslucentStatus()
    {
        List<FeedbackBean> list = new ArrayList<>();
        // Each bean is given a numeric id alongside its label. The bean at the adapter's selected
        // position is the one that gets submitted.
        list.add(new FeedbackBean(1, getString(R.string.label_feedback_type_location)));
        list.add(new FeedbackBean(2, getString(R.string.label_feedback_type_app)));
        list.add(new FeedbackBean(3, getString(R.string.label_feedback_type_watch)));
        list.add(new FeedbackBean(4, getString(R.string.label_feedback_type_message)));
        list.add(new FeedbackBean(98, getString(R.string.label_feedback_type_suggest)));
        list.add(new FeedbackBean(99, getString(R.string.label_feedback_type_other)));

        // With three columns, the six categories form two rows. The spacing is 10 dp converted to
        // pixels for the current screen.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(ScreenUtils.dpToPx(this, 10.0F), 3, false));
        mRecyclerView.setLayoutManager(layoutManager);
        feedbackAdapter = new FeedbackSingleAdapter(mRecyclerView);
        mRecyclerView.setAdapter(feedbackAdapter);
        feedbackAdapter.setData(list);
        feedbackAdapter.setOnItemChildClickListener(new BGAOnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(ViewGroup viewGroup, View view, int i)
            {
                // A tap on a cell's child view records that position as the selection, and
                // onViewClicked later indexes the list with it.
                feedbackAdapter.setSelectedPosition(i);
            }
        });


        // RxBinding emits the current text as soon as the subscription starts, so the label shows
        // 255 before any typing. After 10 characters it shows 245.
        RxTextView.textChanges(mEtFeedback).subscribe(new Action1()
        {
            @Override
            public void call(Object obj)
            {
                onTextChanged((CharSequence) obj);
            }

            public void onTextChanged(CharSequence s)
            {
                String format = getString(R.string.label_feedback_input_length);
                mTvFeedbackInputLength.setText(String.format(format, maxLength - s.length()));
            }
        });
    }

    private void initPresenter()
    {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getAppSettings();
    }

    @OnClick(R.id.btn_confirm)
    public void onViewClicked()
    {
        String content = mEtFeedback.getText().toString();
        // Only the text is checked. If it is empty, a toast is shown and nothing is sent, whatever
        // category is selected.
        if (TextUtils.isEmpty(content))
        {
            showToastRes(R.string.toast_input_empty);
        }
        else
        {
            if (presenter == null)
            {
                initPresenter();
            }
            // The adapter's selected position indexes the six-item list, so the category sent is
            // the one from the last tap in the grid.
            FeedbackBean bean = (FeedbackBean) feedbackAdapter.getData().get(feedbackAdapter.getSelectedPosition());
            presenter.submitFeedback(bean, content);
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
        // Any NetworkResult counts as accepted feedback. Other event types are passed only to the
        // base class.
        if (event instanceof NetworkResult)
        {
            showToastRes(R.string.toast_feedback_success);
            finish();
        }

        // Runs even after finish(), so BaseActivity still sees every event.
        super.onReceive(event);
    }

    @Override
    protected void onDestroy()
    {
        // A presenter exists only if a submission was attempted, which is why this checks for
        // null.
        if (presenter != null)
        {
            presenter.detach();
        }

        super.onDestroy();
    }
}
