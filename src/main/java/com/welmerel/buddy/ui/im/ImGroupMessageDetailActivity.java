/*
 * Shows one group notice passed in through the intent and, for a join request still pending, lets
 * the user agree or reject it. setTranslucentStatus reads the message and list position from the
 * intent. bindMessage then fills the views by msgType and sets isGroupSide, which decides whether
 * tapping the top row opens group details or a user profile. Agree or reject stores the choice in
 * auditResult and sends it through the presenter. When a NetworkResult event arrives, the choice
 * and the position go back to the caller as RESULT_OK and the screen closes.
 */
package com.welmerel.buddy.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.im.GroupListInfo;
import com.welmerel.buddy.bean.im.GroupMessageInfo;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.view.HeaderView;

/**
 入群详情
 */
public class ImGroupMessageDetailActivity extends BaseActivity {

    @BindView(R.id.headerView) HeaderView mHeaderView;
    @BindView(R.id.img_member_head) SimpleDraweeView mImgMemberHead; //头像
    @BindView(R.id.tv_time) TextView mTvTime;
    @BindView(R.id.tv_group_tips) TextView mTvGroupTips;
    @BindView(R.id.tv_group_name) TextView mTvGroupName;
    @BindView(R.id.tv_group_state) TextView mTvGroupState;
    @BindView(R.id.tv_main_name) TextView mTvMainName; //名称
    @BindView(R.id.tv_group_note) TextView mTvGroupNote; //内容
    @BindView(R.id.btn_reject) Button mBtnReject; //拒绝
    @BindView(R.id.btn_agree) Button mBtnAgree; //同意

    /**
     * Read from the key_group_message extra; bindMessage uses it without a null check, so the
     * intent must supply it.
     */
    private GroupMessageInfo messageInfo;
    /**
     * Defaults to 0 when the extra is missing, and is returned unchanged to the caller.
     */
    private int groupPosition;
    /**
     * True for notices about a group (types 2, 3 and 5) and false for notices about a user (types
     * 1 and 4).
     */
    private boolean isGroupSide = false;
    private ImUserPresenter presenter;
    /**
     * Stays 0 until a button is tapped, then becomes 1 for agree or 2 for reject, and is returned
     * under key_group_state.
     */
    private int auditResult = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_message_detail);
        ButterKnife.bind(this);
        // Binding runs first because bindMessage writes to the bound views; the presenter is built
        // before any button can be tapped.
        initComponent();
        setTranslucentStatus();
    }

    private void setTranslucentStatus() {
        messageInfo = getIntent().getParcelableExtra("key_group_message");
        groupPosition = getIntent().getIntExtra("key_group_position", 0);
        bindMessage();
    }

    private void bindMessage() {
        // The message timestamp is turned into display text by TimeUtils.
        String timeStr = TimeUtils.formatMessageTime(messageInfo.getMsgTimeStamp());
        mTvTime.setText(timeStr);
        mTvGroupNote.setText(messageInfo.getMsgNote());
        // Types 1 and 4 show the user's avatar and name, with the group name visible; types 2, 3
        // and 5 show the group's avatar and name. Any other type leaves the layout as inflated and
        // isGroupSide false.
        switch (messageInfo.getMsgType()) {
            case 1:
                isGroupSide = false;
                mTvGroupName.setVisibility(View.VISIBLE);
                mTvGroupName.setText(messageInfo.getGroupName());
                mImgMemberHead.setImageURI(Uri.parse(messageInfo.getUserAvatar()));
                mHeaderView.setTitle("入群申请");
                mTvGroupTips.setText("申请加入");
                if (TextUtils.isEmpty(messageInfo.getMsgNote())) {
                    mTvGroupNote.setVisibility(View.GONE);
                }
                String nickName = messageInfo.getNickName();
                // Example: an empty nickname with username 1001 shows the fixed prefix followed by
                // 1001.
                if (TextUtils.isEmpty(nickName)) {
                    nickName = "伙伴" + messageInfo.getUsername();
                }
                mTvMainName.setText(nickName);
                // auditStatus 0 means not yet handled: both buttons are shown and the state text
                // is hidden. 1 sets the agreed text, and any other value sets the rejected text.
                if (messageInfo.getAuditStatus() == 0) {
                    mBtnReject.setVisibility(View.VISIBLE);
                    mBtnAgree.setVisibility(View.VISIBLE);
                    mTvGroupState.setVisibility(View.GONE);
                } else if (messageInfo.getAuditStatus() == 1){
                    mTvGroupState.setText("已同意该申请");
                } else {
                    mTvGroupState.setText("已拒绝该申请");
                }
                break;
            case 2:
                isGroupSide = true;
                mTvGroupName.setVisibility(View.GONE);
                mImgMemberHead.setImageURI(Uri.parse(messageInfo.getGroupAvatar()));
                mHeaderView.setTitle("拒绝申请");
                mTvMainName.setText(messageInfo.getGroupName());
                if (TextUtils.isEmpty(messageInfo.getMsgNote())) {
                    mTvGroupNote.setVisibility(View.GONE);
                }
                mTvGroupTips.setText("拒绝让你加群");
                mTvGroupState.setText("拒绝申请");
                break;
            case 3:
                isGroupSide = true;
                mTvMainName.setText(messageInfo.getGroupName());
                mImgMemberHead.setImageURI(Uri.parse(messageInfo.getGroupAvatar()));
                mTvGroupNote.setVisibility(View.GONE);
                mTvGroupState.setVisibility(View.GONE);
                mTvGroupName.setVisibility(View.GONE);
                mTvGroupTips.setText("已将您移出群");
                mHeaderView.setTitle("移出群");
                break;
            case 4:
                isGroupSide = false;
                String name = messageInfo.getNickName();
                if (TextUtils.isEmpty(name)) {
                    name = "伙伴" + messageInfo.getUsername();
                }
                mTvMainName.setText(name);
                mImgMemberHead.setImageURI(Uri.parse(messageInfo.getUserAvatar()));
                mTvGroupNote.setVisibility(View.GONE);
                mTvGroupState.setVisibility(View.GONE);
                mTvGroupName.setText(messageInfo.getGroupName());
                mTvGroupName.setVisibility(View.VISIBLE);
                mTvGroupTips.setText("已退出");
                mHeaderView.setTitle("退出群聊");
                break;
            case 5:
                isGroupSide = true;
                mTvMainName.setText(messageInfo.getGroupName());
                mImgMemberHead.setImageURI(Uri.parse(messageInfo.getGroupAvatar()));
                mTvGroupNote.setVisibility(View.GONE);
                mTvGroupState.setVisibility(View.GONE);
                mTvGroupName.setVisibility(View.GONE);
                mTvGroupTips.setText("您已成为群主");
                mHeaderView.setTitle("成为群主");
                break;
        }
    }

    private void initComponent() {
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getImDetail();
    }

    /**
     * The top row opens group details or the user's group profile depending on isGroupSide; the
     * group name always opens group details with mode 2.
     */
    @OnClick({R.id.btn_reject, R.id.btn_agree, R.id.rel_top, R.id.tv_group_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rel_top:
                if (isGroupSide) {
                    GroupListInfo info = new GroupListInfo();
                    info.setGid(messageInfo.getGid());
                    ActivityLauncher.openGroupDetail(this, info, 2);
                } else {
                    // Uses the same nickname fallback as bindMessage so the profile shows the same
                    // name.
                    String userName = TextUtils.isEmpty(messageInfo.getNickName()) ? "伙伴" + messageInfo.getUsername() : messageInfo.getNickName();
                    ActivityLauncher.openUserInfoGroup(this, userName, messageInfo.getUserAvatar(), messageInfo.getGid(), messageInfo.getUsername());
                }
                break;
            case R.id.tv_group_name:
                GroupListInfo info = new GroupListInfo();
                info.setGid(messageInfo.getGid());
                ActivityLauncher.openGroupDetail(this, info, 2);
                break;
            case R.id.btn_reject:
                // auditResult is set before sending so onReceive can return it; the presenter gets
                // the message id, decision code 2 or 1, and the note.
                auditResult = 2;
                presenter.sendTextMessage(messageInfo.getMsgId(), 2, messageInfo.getMsgNote());
                break;
            case R.id.btn_agree:
                auditResult = 1;
                presenter.sendTextMessage(messageInfo.getMsgId(), 1, messageInfo.getMsgNote());
                break;
        }
    }

    @OnClick(R.id.rel_back)
    public void onBack() {
        finish();
    }

    /**
     * A NetworkResult event is treated as the reply to the audit sent from this screen; it returns
     * the choice and position to the caller and closes the screen.
     */
    @Override
    public void onReceive(Object event) {
        if (event instanceof NetworkResult) {
            Intent intent = new Intent();
            intent.putExtra("key_group_state", auditResult);
            intent.putExtra("key_group_position", groupPosition);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onReceive(event);
    }
}
