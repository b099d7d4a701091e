/*
 * Shows a user profile for the CircleBaseHeader passed as "key_bean". It fills the name and avatar
 * from that header at once, then requests the full profile through CirclePresenter and completes
 * the page in onReceive. In group mode the circle row is hidden, and the member's info is also
 * requested through ImUserPresenter when the JMessage group lists the user. The background URL is
 * cached in AppSettings under "key_bg_url": the cached image is shown first and is replaced only
 * when the server sends a different one. Opening the circle list passes the backdrop URL only
 * after the profile has arrived.
 */
package com.welmerel.buddy.ui.garden;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.circle.CircleImageAdapter;
import com.welmerel.buddy.bean.circle.CircleBaseHeader;
import com.welmerel.buddy.bean.circle.CircleUserInfoResult;
import com.welmerel.buddy.di.component.UiComponent;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.garden.presenter.CirclePresenter;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.AppSettings;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.view.region.RegionManager;

/**
 * @Desc: 个人主页
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.iv_bg)
    ImageView mIvBg;
    @BindView(R.id.iv_header)
    ImageView mIvHeader;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_sex)
    ImageView mIvSex;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.layout_circle_list)
    RelativeLayout mLayoutCircleList;

    /**
     * User passed by the caller; its id drives both profile requests.
     */
    CircleBaseHeader userHeader;
    private String bgUrl;
    /**
     * Null until the CircleUserInfoResult arrives, so the click handlers check it before reading
     * the backdrop.
     */
    private CircleUserInfoResult.DataBean userInfoData;
    private CirclePresenter userPresenter;
    private ImUserPresenter groupMemberPresenter;
    private CircleImageAdapter circleAdapter;
    private boolean isGroup;

    @Override
    protected void onCreate(Bundle data) {
        super.onCreate(data);
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        initComponent();
        setTranslucentStatus();
    }

    /**
     * The profile request is sent before the views are filled, and every later field comes from
     * onReceive.
     */
    private void setTranslucentStatus() {
        this.userHeader = getIntent().getParcelableExtra("key_bean");
        this.isGroup = getIntent().getBooleanExtra("key_group", false);
        this.userPresenter.loadUserInfo(userHeader.getUserId()); // 获取用户信息
        if (isGroup) { // 是否是群组
            mLayoutCircleList.setVisibility(View.GONE);
            // A missing group id gives 0, which loadGroupMember skips.
            long groupId = getIntent().getLongExtra("key_group_id", 0L);
            loadGroupMember(groupId, userHeader.getUserId());
        }
        // The header name is shown at once; for non-group pages onReceive later replaces it with
        // the nickname.
        mTvName.setText(userHeader.getUserName());
        this.bgUrl = (String) AppSettings.getInstance().get(this, "key_bg_url", "");
        ImageLoader.loadImage(this, mIvBg, bgUrl, R.mipmap.img_circle_banner);
        if (!TextUtils.isEmpty(userHeader.getUserAvater())) {
            ImageLoader.loadAvatar(this, mIvHeader, userHeader.getUserAvater());
        } else {
            mIvHeader.setImageResource(R.mipmap.img_default_user_head);
        }
        circleAdapter = new CircleImageAdapter(mRecyclerView);
        // Horizontal list of the user's child images, filled from the profile.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(circleAdapter);
        circleAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                // Backdrop is null when the profile has not loaded yet.
                String backdropUrl = null;
                if (null != userInfoData) {
                    backdropUrl = userInfoData.getBackdropImgUrl();
                }
                ActivityLauncher.openCircleList(UserInfoActivity.this, userHeader, backdropUrl);
            }
        });
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    // 查看所有宝圈分享
    @OnClick(R.id.layout_circle_list)
    public void onCircleList() {
        String backdropUrl = null;
        if (null != userInfoData) {
            backdropUrl = userInfoData.getBackdropImgUrl();
        }
        ActivityLauncher.openCircleList(this, userHeader, backdropUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful child screen is passed on to this activity's caller as RESULT_OK; other
        // results are not forwarded, and super is not called for them.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onReceive(Object data) {
        // Base handling runs first here, before the profile is applied.
        super.onReceive(data);
        if (data instanceof CircleUserInfoResult) {
            userInfoData = ((CircleUserInfoResult) data).getData();
            // The cache is updated only when the new URL is non-empty and differs from the cached one.
            if (!TextUtils.isEmpty(userInfoData.getBackdropImgUrl()) && !userInfoData.getBackdropImgUrl().equals(bgUrl)) {
                AppSettings.getInstance().put(this, "key_bg_url", userInfoData.getBackdropImgUrl());
                ImageLoader.loadImage(UserInfoActivity.this, mIvBg, userInfoData.getBackdropImgUrl(), R.mipmap.img_circle_banner);
            }
            // Group pages keep the name from the passed header rather than the nickname.
            if (!isGroup) {
                mTvName.setText(userInfoData.getNickName());
            }
            if (!TextUtils.isEmpty(userInfoData.getAvatar())) {
                ImageLoader.loadAvatar(this, mIvHeader, userInfoData.getAvatar());
            }
            // isMen false always shows the girl icon; there is no neutral case.
            if (userInfoData.isMen()) {
                mIvSex.setBackgroundResource(R.mipmap.img_sex_boy);
            } else {
                mIvSex.setBackgroundResource(R.mipmap.img_sex_girl);
            }
            mTvBirthday.setText(userInfoData.getBirthday());
            // The address text is built from the region code and city code by RegionManager.
            String address = RegionManager.getInstance(this).getAddress(userInfoData.getRegionCode(), userInfoData.getCityCode());
            mTvAddress.setText(address);
            mTvIndustry.setText(userInfoData.getIndustry());
            circleAdapter.setData(userInfoData.getChildRearImgs());
        }
    }

    @Override
    protected void onDestroy() {
        // Both presenters are detached, each with no null check, so initComponent must have run.
        this.userPresenter.detach();
        this.groupMemberPresenter.detach();
        super.onDestroy();
    }

    private void initComponent() {
        UiComponent uiComponent = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build();
        // Builds the component and keeps one presenter for the profile and one for the group
        // member.
        userPresenter = uiComponent.getGardenRoot();
        groupMemberPresenter = uiComponent.getImDetail();
    }

    /**
     * 获取群成员信息
     */
    private void loadGroupMember(long groupId, String userId) {
        // Non-positive ids skip the lookup, and no member request is sent when the group
        // conversation is not found.
        if (groupId > 0) {
            Conversation conversation = JMessageClient.getGroupConversation(groupId);
            if (conversation != null) {
                GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
                // The member is looked up with the current user's app key.
                UserInfo userInfo = groupInfo.getGroupMemberInfo(userId, JMessageClient.getMyInfo().getAppKey());
                if (userInfo != null) { // userInfo为空，则表示不是群成员
                    groupMemberPresenter.loadUserInfo(userInfo);
                }
            }
        }
    }
}
