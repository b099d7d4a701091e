/*
 * Shows one school's header, follow button and a tab for each content type. onCreate fills the
 * header from a passed SchoolItemBean when there is one, builds the tabs from schoolId, then
 * requests the home data. The reply to that request, handled in onReceive, fills the header again
 * and adds the info text. A follow change is sent to the presenter and only applied locally when a
 * plain NetworkResult comes back, which also sets followChanged. onBackPressed then returns the
 * position, a refresh flag and the new follow state to the caller.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.TabPagerAdapter;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.school.SchoolHomeBean;
import com.welmerel.buddy.bean.school.SchoolHomeResult;
import com.welmerel.buddy.bean.school.SchoolItemBean;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.SchoolPresenter;
import com.welmerel.buddy.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校详情页面
 * Opened from the school list with the SchoolItemBean under "key_school" and its row under
 * "key_position", or by id alone with "key_school_id". The school's home data is loaded in both
 * cases; its contents are listed by type in ExpertListFragment2 tabs. A changed follow state goes
 * back to the list as key_refresh/key_follow with the row's key_position.
 */
public class SchoolDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Content types of api/school/content: 0 all, 1 school news, 2 courses.
     */
    private static final int[] CONTENT_TYPES = {0, 1, 2};

    private HeaderView mHeaderView;
    private SimpleDraweeView mDraweeBanner;
    private SimpleDraweeView mDraweeLogo;
    private TextView mTvSchoolName;
    private TextView mTvSchoolSummary;
    private TextView mTvSchoolCount;
    private TextView mTvSchoolInfo;
    private TextView mTvFollow;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private SchoolPresenter presenter;
    /**
     * It is 0 when opened with neither extra, and the tabs and the home request then use 0.
     */
    private int schoolId;
    /**
     * Set only on the list path; otherwise it stays 0 and is still returned as key_position.
     */
    private int position;
    /**
     * Changed only by a confirmed server reply or by bindSchool.
     */
    private boolean isFollow;
    /**
     * Set once a follow change has been confirmed by the server; only then is a result returned.
     */
    private boolean followChanged;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_detail);
        initViews();
        presenter = UiComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getGardenSettings();

        if (getIntent().hasExtra("key_school")) {
            SchoolItemBean itemBean = getIntent().getParcelableExtra("key_school");
            position = getIntent().getIntExtra("key_position", 0);
            schoolId = itemBean.getId();
            // Shown at once from the list data; the home reply later overwrites the same fields.
            bindSchool(itemBean.getName(), itemBean.getBanner(), itemBean.getLogo(), itemBean.getSummary(),
                    itemBean.getClickNum(), itemBean.getReleaseNum(), itemBean.getIsFollow());
        } else {
            schoolId = getIntent().getIntExtra("key_school_id", 0);
        }
        // The tabs need schoolId, so they are built only after both paths have set it.
        setupViewPager();
        presenter.loadSchoolHome(schoolId);
    }

    private void initViews() {
        mHeaderView = (HeaderView) findViewById(R.id.headerView);
        mDraweeBanner = (SimpleDraweeView) findViewById(R.id.draweeView_banner);
        mDraweeLogo = (SimpleDraweeView) findViewById(R.id.draweeView_logo);
        mTvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        mTvSchoolSummary = (TextView) findViewById(R.id.tv_school_summary);
        mTvSchoolCount = (TextView) findViewById(R.id.tv_school_count);
        mTvSchoolInfo = (TextView) findViewById(R.id.tv_school_info);
        mTvFollow = (TextView) findViewById(R.id.tv_follow);
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.layout_header_back).setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
    }

    private void setupViewPager() {
        List<Fragment> fragments = new ArrayList<>();
        for (int type : CONTENT_TYPES) {
            // One fragment per type for this school; for example type 1 gives the school news tab.
            fragments.add(ExpertListFragment2.newInstance(schoolId, type));
        }
        String[] titles = getResources().getStringArray(R.array.school_content_types);
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The limit equals the number of tabs, so the ViewPager keeps every tab alive when
        // switching.
        mViewPager.setOffscreenPageLimit(CONTENT_TYPES.length);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * A null follow state, as the server may send, counts as not followed.
     */
    private void bindSchool(String name, String banner, String logo, String summary,
                            int clickNum, int releaseNum, Boolean follow) {
        mHeaderView.setTitle(name);
        mTvSchoolName.setText(name);
        mTvSchoolSummary.setText(summary);
        // The click and release counts fill one formatted string as its two arguments.
        mTvSchoolCount.setText(getString(R.string.label_school_count, clickNum, releaseNum));
        if (!TextUtils.isEmpty(banner)) {
            mDraweeBanner.setImageURI(banner);
        }
        if (!TextUtils.isEmpty(logo)) {
            mDraweeLogo.setImageURI(logo);
        }
        // A null value gives false, and only Boolean.TRUE gives true.
        isFollow = follow != null && follow;
        showFollow();
    }

    private void showFollow() {
        mTvFollow.setText(isFollow ? R.string.label_school_followed : R.string.label_school_follow);
        // The selected state changes the button's look along with its text.
        mTvFollow.setSelected(isFollow);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_header_back:
                onBackPressed();
                break;
            case R.id.tv_follow:
                // The request asks for the opposite state, for example false when followed;
                // isFollow itself waits for the reply.
                showLoading();
                presenter.toggleSchoolFavorite(schoolId, !isFollow);
                break;
        }
    }

    @Override
    public void onReceive(Object object) {
        // SchoolHomeResult is a NetworkResult too, so it is checked first; the plain NetworkResult
        // is the follow reply.
        if (object instanceof SchoolHomeResult) {
            SchoolHomeBean home = ((SchoolHomeResult) object).getData();
            if (home != null) {
                bindSchool(home.getName(), home.getBanner(), home.getLogo(), home.getSummary(),
                        home.getClickNum(), home.getReleaseNum(), home.getIsFollow());
                mTvSchoolInfo.setText(home.getInfo());
            }
        } else if (object instanceof NetworkResult) {
            // Flipped to match the request sent from onClick, since the reply is only taken as a
            // confirmation.
            isFollow = !isFollow;
            followChanged = true;
            showFollow();
        }
        // The base class is called for every object.
        super.onReceive(object);
    }

    @Override
    public void onBackPressed() {
        // Without a confirmed change no result is set, so the caller gets the default cancelled
        // result.
        if (followChanged) {
            Intent data = new Intent();
            // The row position lets the list update just that item.
            data.putExtra("key_position", position);
            data.putExtra("key_refresh", true);
            data.putExtra("key_follow", isFollow);
            setResult(RESULT_OK, data);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }
}
