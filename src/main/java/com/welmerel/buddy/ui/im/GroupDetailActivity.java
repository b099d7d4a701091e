/*
 * Shows a chat group's details screen. It reads a group id or a group list entry from the
 * launching intent, then loads the group's info from the server (when a list entry was passed) or
 * from the local group conversation. It binds the name, description, avatar, member count and up
 * to five member avatars. The current user's role and join state pick the layout: owner, member,
 * joined owner, joined member, or non-member who may apply. Edit screens opened here return
 * through onActivityResult under request codes 1 to 4, and a NetworkResult arriving in onReceive
 * deletes the local conversation and returns to the main screen.
 */
package com.welmerel.buddy.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.GroupMemberAdapter2;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.bean.im.GroupListInfo;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.view.DeleteDialog;
import com.welmerel.buddy.view.DeviceVirtualDialog;
import com.welmerel.buddy.view.MyItemCheckBox;
import com.welmerel.buddy.view.MyItemView;
import com.welmerel.buddy.view.MyScrollView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jiguang.chat.event.ChatEvent;
import jiguang.chat.event.ChatEvents;
import jiguang.chat.utils.ChatSettings;

public class GroupDetailActivity extends BaseActivity {

    /**
     * Intent extra keys the edit screens use to return the new name and description;
     * onActivityResult reads them for request codes 1 and 2.
     */
    public static final String GROUP_ID_KEY = "group_id_key";
    public static final String GROUP_NAME_KEY = "group_name_key";
    public static final String GROUP_DESC_KEY = "group_desc_key";
    /**
     * Layout modes passed to updateBottomLayout: OWNER and MEMBER apply when no group list entry
     * was passed, APPLY and the JOINED ones when one was.
     */
    private static final int MODE_OWNER = 1;
    private static final int MODE_MEMBER = 2;
    private static final int MODE_APPLY = 3;
    private static final int MODE_JOINED_MEMBER = 4;
    private static final int MODE_JOINED_OWNER = 5;
    /**
     * Request codes for screens launched from onViewClicked; the launch calls and onActivityResult
     * use the equal literals 1 to 4 rather than these names, so both sides must stay in step.
     */
    private static final int REQUEST_GROUP_NAME = 1;
    private static final int REQUEST_GROUP_DESC = 2;
    private static final int REQUEST_GROUP_MEMBERS = 3;
    private static final int REQUEST_GROUP_HEAD = 4;
    /**
     * Result code set after clearing the chat history, distinct from RESULT_OK, so the caller can
     * tell the two outcomes apart.
     */
    public static final int RESULT_CLEAR_CHAT = 22;
    @BindView(R.id.tv_group_name)
    TextView mTvGroupName;
    @BindView(R.id.tv_group_number)
    TextView mTvGroupNumber;
    @BindView(R.id.recycler_member_list)
    RecyclerView mRecycleMemberList;
    @BindView(R.id.tv_change_head)
    TextView mTvChangeHead;
    @BindView(R.id.item_group_nickname)
    MyItemView mItemGroupNickname;
    @BindView(R.id.tv_group_introduce)
    TextView mTvGroupIntroduce;
    @BindView(R.id.item_group_introduce)
    MyItemView mItemGroupIntroduce;
    @BindView(R.id.item_myinfo)
    MyItemView mItemMyInfo;
    @BindView(R.id.item_select_chat_record)
    MyItemView mItemSelectChatRecord;
    @BindView(R.id.item_group_admin)
    MyItemView mItemGroupAdmin;
    @BindView(R.id.item_number_list)
    MyItemView mItemNumberList;
    @BindView(R.id.item_cb_message_disturb)
    MyItemCheckBox mItemCbMessageDisturb;
    @BindView(R.id.item_cb_top_chat)
    MyItemCheckBox mItemCbTopChat;
    @BindView(R.id.item_clear_chat)
    MyItemView mItemClearChat;
    @BindView(R.id.lin_hide_layout)
    LinearLayout mLinHideLayout;
    @BindView(R.id.btn_exit)
    Button mBtnExit;
    @BindView(R.id.btn_option)
    Button mBtnOption;
    @BindView(R.id.layout_group_manager)
    LinearLayout mlayoutGroupManager;
    @BindView(R.id.lin_bottom)
    LinearLayout mLinBottom;
    @BindView(R.id.img_group_bg)
    ImageView mImgGroupBg;
    @BindView(R.id.rel_banner)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.mScrollView)
    MyScrollView mMScrollView;
    @BindView(R.id.lin_chat_bottom)
    LinearLayout mLinChatBottom;
    @BindView(R.id.lin_header)
    FrameLayout mLinHeader;//标题栏
    /**
     * 0 when opened with only a group id, 1 when a GroupListInfo extra was passed; in mode 1 the
     * entry's join flag is consulted for layout and the option button.
     */
    private int groupMode = 0; //默认为普通群成员查看模式 普通模式下 拥有者单独处理
    /**
     * Absolute path of the group's large avatar file, set once the avatar loads or a new head is
     * picked; passed to the head picker and QR code screens.
     */
    private String groupHeadPath;
    /**
     * Set in bindGroupInfo when the group owner's username equals the current user's.
     */
    private boolean isOwner = false;
    private String groupOwner;
    /**
     * Current user's username; null until bindGroupInfo runs, so isMember and the member sorting
     * depend on that call having happened.
     */
    private String myName;
    private GroupListInfo groupListInfo;

    private ImUserPresenter presenter;
    private GroupMemberAdapter2 memberAdapter;

    private Conversation conversation;
    private GroupInfo groupInfo;

    private long groupId;
    private String groupName;
    private String groupDesc;
    private int enterType; //群内处 跳转类型

    private DeleteDialog deleteDialog;
    private DeviceVirtualDialog exitDialog;
    /**
     * Group members with the current user moved to the front; replaced whole on each bind or on
     * return from the member list.
     */
    private List<UserInfo> members = new ArrayList<>();
    /**
     * True while code sets the no-disturb checkbox back, so its listener skips the server call.
     */
    private boolean revertingNoDisturb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_info);
        ButterKnife.bind(this);
        // The presenter is built before any click can reach the exit dialog, whose confirm calls
        // it.
        initPresenter();
        initData();
    }

    private void initPresenter() {
        presenter = UiComponentImpl
                .builder()
                .activityModule(new ActivityModule(this))
                .build()
                .getImDetail();
    }

    private void initData() {
        // Enter type defaults to 4; type 2 hides the bottom bar here, though updateBottomLayout
        // may make it visible again once the group is bound.
        enterType = getIntent().getIntExtra("key_group_enter_type", 4);
        groupId = getIntent().getLongExtra("groupId", 0);
        // A passed GroupListInfo switches to mode 1, and its gid overrides the groupId extra.
        groupListInfo = getIntent().getParcelableExtra("key_group_info");
        if (groupListInfo != null) {
            groupMode = 1;
            groupId = groupListInfo.getGid();
        }
        if (enterType == 2) {
            mLinBottom.setVisibility(View.GONE);
        }
        // The title bar starts fully transparent and fades in as the page scrolls.
        mLinHeader.setAlpha(0.0f);
        loadGroupInfo();
        mMScrollView.setOnScrollistener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrolled(int startY, int endY) {
                if (endY == 0) {
                    mLinHeader.setAlpha(0);
                } else {
                    // Alpha is the scroll offset over 200, rounded to two decimals, e.g. endY 50
                    // gives 0.25. Locale.US keeps the decimal separator a dot, since
                    // Double.parseDouble would reject a comma.
                    float alpha = (float) Double.parseDouble(new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.US)).format(endY / 200.0));
                    Log.i("im", "startY:" + startY + "----endY:" + endY + "--" + "alpha");
                    mLinHeader.setAlpha(alpha);
                }
            }
        });
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }

    @OnClick({R.id.img_group_bg, R.id.item_group_introduce, R.id.item_number_list, R.id.item_group_nickname, R.id.item_select_chat_record, R.id.item_nickname, R.id.item_clear_chat, R.id.btn_option,
            R.id.iv_group_qrcode, R.id.layout_header_back, R.id.btn_exit, R.id.item_group_admin, R.id.item_myinfo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                // The dialog and its callback are built once; the content text is reset below on
                // every show so a renamed group shows its current name.
                if (exitDialog == null) {
                    exitDialog = new DeviceVirtualDialog(this, "取消", "确定");
                    exitDialog.setImageRes(R.mipmap.delete_head_img);
                    exitDialog.setDialogTitle("退出群");
                    exitDialog.setCallback(new DeviceVirtualDialog.VirtualCallback() {
                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onConfirm() {
                            // Confirming sends a one-element list holding the current user's name,
                            // with type 2, for this group.
                            List<String> membersTemp = new ArrayList<>();
                            membersTemp.add(myName);
                            presenter.sendTextList(groupId, 2, membersTemp);
                        }
                    });
                }
                exitDialog.setContent("确定要退出" + groupName + "吗？");
                exitDialog.show();
                break;
            case R.id.btn_option:
                // Only mode 1 acts: a user who joined per the list entry, or who appears in the
                // member list, opens the group chat, and anyone else opens the apply screen. In
                // mode 0 the button does nothing.
                if (groupMode == 1 && (groupListInfo.isJoin() || isMember())) {
                    ActivityLauncher.openGroupChat(this, groupId, groupName, 0);
                } else if (groupMode == 1 && !groupListInfo.isJoin() && !isMember()) {
                    ActivityLauncher.openApplyGroup(this, groupId, enterType);
                }
                break;
            case R.id.img_group_bg:
                // The trailing numbers in these launches are the request codes matched in
                // onActivityResult: 4 for the head, 1 for the name, 2 for the description, 3 for
                // the member lists.
                ActivityLauncher.openSelectGroupHead(this, groupHeadPath, groupId, 4);
                break;
            case R.id.item_group_nickname:
                ActivityLauncher.openGroupEditContent(this, groupName, groupId, 1);
                break;
            case R.id.item_group_introduce:
                ActivityLauncher.openGroupEditDesc(this, groupDesc, groupId, 2);
                break;
            case R.id.item_myinfo:
                ActivityLauncher.openMyInfo(this);
                break;
            case R.id.item_group_admin:
                // Both member list entries return under request code 3; the third argument
                // differs, 2 for the admin entry and 0 for the full list.
                ActivityLauncher.openGroupMemberList(this, groupId, 2, 3);
                break;
            case R.id.item_number_list:
                ActivityLauncher.openGroupMemberList(this, groupId, 0, 3);
                break;
            case R.id.item_clear_chat:
                if (deleteDialog == null) {
                    deleteDialog = new DeleteDialog(this);
                    deleteDialog.setDeleteText("清空聊天记录");
                }
                // The callback is replaced on every click while the dialog itself is reused.
                deleteDialog.setCallback(new DeleteDialog.ButtonCallback() {
                    @Override
                    public void onDelete() {
                        // Messages are removed only if a local conversation exists; the toast and
                        // result code are set either way.
                        Conversation mConversation = JMessageClient.getGroupConversation(groupId);
                        if (mConversation != null) {
                            mConversation.deleteAllMessage();
                        }
                        showToast("清除成功");
                        setResult(RESULT_CLEAR_CHAT);
                        deleteDialog.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                deleteDialog.show();
                break;
            case R.id.iv_group_qrcode:
                ActivityLauncher.openGroupQrCode(this, groupId, groupName, groupHeadPath);
                break;
            case R.id.item_select_chat_record:
                ActivityLauncher.openImChatHistorySearch(this, groupId);
                break;
            case R.id.layout_header_back:
                finish();
                break;
        }
    }


    /**
     * 根据不同操作模式 更新底部按钮 显示样式
     *
     * @param model 操作模式 {@link #MODE_OWNER}
     */
    private void updateBottomLayout(int model) {
        switch (model) {
            // Owner without a list entry: the management section and exit button are shown and the
            // bottom option bar is hidden.
            case MODE_OWNER:
                mBtnExit.setText(getResources().getString(R.string.group_exit));
                mBtnExit.setBackgroundResource(R.drawable.btn_red2dark);
                mLinHideLayout.setVisibility(View.VISIBLE);
                mlayoutGroupManager.setVisibility(View.VISIBLE);
                mBtnExit.setVisibility(View.VISIBLE);
                mLinChatBottom.setVisibility(View.VISIBLE);
                mBtnOption.setVisibility(View.GONE);
                mLinBottom.setVisibility(View.GONE);
                break;
            case MODE_MEMBER:
                // Members cannot edit the name or description, so those rows lose their arrow and
                // stop taking clicks.
                disableEditItems();
                mBtnExit.setText(getResources().getString(R.string.group_exit));
                mBtnExit.setBackgroundResource(R.drawable.btn_red2dark);
                mLinHideLayout.setVisibility(View.VISIBLE);
                mBtnExit.setVisibility(View.VISIBLE);
                mLinChatBottom.setVisibility(View.VISIBLE);
                mBtnOption.setVisibility(View.GONE);
                mLinBottom.setVisibility(View.GONE);

                //设置不可编辑
                break;
            case MODE_APPLY:
                // A non-member sees little beyond the description and member count, plus the
                // option bar holding the apply button.
                applyInMode();
                mLinBottom.setVisibility(View.VISIBLE);
                mLinHideLayout.setVisibility(View.GONE);


                break;

            // Joined through a list entry: the option button reads as enter-group and opens the
            // chat through onViewClicked.
            case MODE_JOINED_MEMBER:
                disableEditItems();
                mBtnOption.setText(getResources().getString(R.string.group_enter));
                mLinHideLayout.setVisibility(View.VISIBLE);
                mLinBottom.setVisibility(View.VISIBLE);

                //设置不可编辑
                break;
            case MODE_JOINED_OWNER:
                mBtnOption.setText(getResources().getString(R.string.group_enter));
                mLinHideLayout.setVisibility(View.VISIBLE);
                mLinBottom.setVisibility(View.VISIBLE);


                break;
            default:
                break;
        }
    }

    /**
     * Hides the arrows and disables clicks on the name and description rows.
     */
    private void disableEditItems() {
        mItemGroupIntroduce.setIvArrowsVisible(View.INVISIBLE);
        mItemGroupIntroduce.setEnabled(false);
        mItemGroupNickname.setIvArrowsVisible(View.INVISIBLE);
        mItemGroupNickname.setEnabled(false);
    }

    /**
     * Strips the page down for a user outside the group; the member count row stops taking clicks
     * and the option button shows the apply-to-join label.
     */
    private void applyInMode() {
        mItemGroupIntroduce.setIvArrowsVisible(View.INVISIBLE);
        mItemGroupIntroduce.setEnabled(false);
        mItemCbMessageDisturb.setVisibility(View.GONE);
        mItemCbTopChat.setVisibility(View.GONE);
        mItemClearChat.setVisibility(View.GONE);
        mItemGroupNickname.setVisibility(View.GONE);
        mItemSelectChatRecord.setVisibility(View.GONE);
        mItemNumberList.setEnabled(false);
        mItemNumberList.setIvArrowsVisible(View.GONE);
        mBtnOption.setText(getResources().getString(R.string.group_apply_in));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are applied; cancelled screens leave the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    groupName = data.getStringExtra(GROUP_NAME_KEY);
                    mItemGroupNickname.setTextContent(groupName);
                    mTvGroupName.setText(groupName);
                    break;
                case 2:
                    groupDesc = data.getStringExtra(GROUP_DESC_KEY);
                    mTvGroupIntroduce.setText(groupDesc);
                    break;
                case 3:
                    // Membership may have changed on the member list screen, so members are reread
                    // from the local group conversation and the current user is moved first again.
                    Conversation conversation2 = JMessageClient.getGroupConversation(groupId);
                    groupInfo = (GroupInfo) conversation2.getTargetInfo();
                    if (!TextUtils.isEmpty(myName)) {
                        members = sortMembers(groupInfo.getGroupMembers(), myName);
                    } else {
                        members = groupInfo.getGroupMembers();
                    }
                    // The grid shows at most five members, one row of the five-column layout,
                    // while the count text below uses the full list.
                    if (members.size() > 5) {
                        List<UserInfo> temp = members.subList(0, 5);
                        memberAdapter.setData(temp);
                    } else {
                        memberAdapter.setData(members);
                    }
                    String membersNum = groupInfo.getGroupMembers().size() + "名成员";
                    mItemNumberList.setTextContent(membersNum);
                    break;
                case 4:
                    // An empty path keeps the old avatar; otherwise the file is decoded and its
                    // path kept for later head picker and QR code launches.
                    String groupHead = data.getStringExtra("key_group_head");
                    if (!TextUtils.isEmpty(groupHead)) {
                        mImgGroupBg.setImageBitmap(BitmapFactory.decodeFile(groupHead));
                        groupHeadPath = groupHead;
                    }
                    break;
            }
        }
    }

    /**
     * Builds a new list where each entry whose username equals myName is inserted at the front and
     * the others keep their order, e.g. [a, b, me, c] becomes [me, a, b, c]. The input list is
     * left unchanged.
     */
    private List<UserInfo> sortMembers(List<UserInfo> userInfos, String myName) {
        List<UserInfo> list = new ArrayList<>();
        for (UserInfo temp : userInfos) {
            if (temp.getUserName().equals(myName)) {
                list.add(0, temp);
            } else {
                list.add(temp);
            }
        }
        return list;
    }

    private void bindGroupInfo() {
        // A no-disturb value of 1 means on; the listener is attached only after this, so binding
        // does not send an update.
        mItemCbMessageDisturb.setChecked(groupInfo.getNoDisturb() == 1);
        if (conversation != null) {
            // Pinning is stored as the conversation extra: non-empty means pinned. The checkbox is
            // set before its listener is attached so binding does not call setTopChat.
            mItemCbTopChat.setChecked(!TextUtils.isEmpty(conversation.getExtra()));
            mItemCbTopChat.setOnCheckBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    setTopChat(isChecked);
                    setResult(RESULT_OK);
                }
            });
        }

        members = groupInfo.getGroupMembers();
        groupOwner = groupInfo.getGroupOwner();
        groupName = groupInfo.getGroupName();
        groupDesc = groupInfo.getGroupDescription();
        mTvGroupIntroduce.setText(groupInfo.getGroupDescription());

        mTvGroupName.setText(groupName);
        mTvGroupNumber.setText(groupId + "");
        mItemGroupNickname.setTextContent(groupName);

        String membersNum = groupInfo.getGroupMembers().size() + "名成员";
        mItemNumberList.setTextContent(membersNum);
        // The avatar loads asynchronously; code 0 means success, and the path is recorded only
        // when the avatar file exists on disk.
        groupInfo.getBigAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int i, String s, Bitmap bitmap) {
                if (i == 0) {
                    mImgGroupBg.setImageBitmap(bitmap);
                    if (groupInfo.getBigAvatarFile().exists()) {
                        groupHeadPath = groupInfo.getBigAvatarFile().getAbsolutePath();
                    }
                }
            }
        });
        // myName must be set here, before sortMembers and updateLayoutByRole, since both compare
        // usernames against it.
        myName = JMessageClient.getMyInfo().getUserName();
        //将自己排序到第一位
        members = sortMembers(members, myName);
        // Only the owner can tap the banner image to change the group head.
        if (groupOwner != null && groupOwner.equals(myName)) {
            isOwner = true;
            mImgGroupBg.setEnabled(true);
            mTvChangeHead.setVisibility(View.VISIBLE);
        } else {
            mImgGroupBg.setEnabled(false);
            mTvChangeHead.setVisibility(View.GONE);
            isOwner = false;
        }
        memberAdapter = new GroupMemberAdapter2(mRecycleMemberList);
        memberAdapter.setOwnerName(groupOwner);
        // Five columns, matching the five-member cap applied below.
        GridLayoutManager manager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        mRecycleMemberList.setLayoutManager(manager);
        mRecycleMemberList.setAdapter(memberAdapter);
        // Mode 0 and joined users see up to five members; a user not joined per the list entry
        // sees only the first, which after sorting is the current user when present.
        if ((groupMode == 1 && groupListInfo.isJoin()) || groupMode == 0) {
            if (members.size() > 5) {
                List<UserInfo> temp = members.subList(0, 5);
                memberAdapter.setData(temp);
            } else {
                memberAdapter.setData(members);
            }
        } else if ((groupMode == 1 && !groupListInfo.isJoin()) || groupMode == 2) {
            List<UserInfo> temp = members.subList(0, 1);
            memberAdapter.setData(temp);
        }
        updateLayoutByRole();
        // On a failed server update the checkbox is set back; the revertingNoDisturb flag around
        // that setChecked stops this listener from sending a second update.
        mItemCbMessageDisturb.setOnCheckBoxChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                if (revertingNoDisturb) {
                    return;
                }
                groupInfo.setNoDisturb(isChecked ? 1 : 0, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        if (i == 0) {
                            if (isChecked) {
                                showToast("已开启免打扰");
                            } else {
                                showToast("已关闭免打扰");
                            }
                            setResult(RESULT_OK);
                        } else {
                            revertingNoDisturb = true;
                            if (isChecked) {
                                mItemCbMessageDisturb.setChecked(false);
                            } else {
                                mItemCbMessageDisturb.setChecked(true);
                            }
                            revertingNoDisturb = false;
                        }
                    }
                });
            }
        });
    }

    private void loadGroupInfo() {
        // The conversation is fetched first because bindGroupInfo and setTopChat both use it.
        conversation = JMessageClient.getGroupConversation(groupId);
        if (groupListInfo != null) {
            // With a list entry the group info comes from the server and is bound only on code 0;
            // otherwise it is read from the local conversation and bound at once.
            JMessageClient.getGroupInfo(groupListInfo.getGid(), new GetGroupInfoCallback() {
                @Override
                public void gotResult(int i, String s, GroupInfo groupInfo) {
                    if (i == 0) {
                        GroupDetailActivity.this.groupInfo = groupInfo;
                        bindGroupInfo();
                    }
                }
            });
        } else {
            groupInfo = (GroupInfo) conversation.getTargetInfo();
            bindGroupInfo();
        }
    }

    /**
     * 判断自己是否为群成员
     *
     * @return 是否为群员
     */
    private boolean isMember() {
        // True if any member's username equals myName; the loop continues past a match.
        boolean isMember = false;
        if (members != null || myName != null) {
            for (UserInfo info : members) {
                if (myName.equals(info.getUserName())) {
                    isMember = true;
                }
            }
        }
        return isMember;
    }

    private void updateLayoutByRole() {
        if (groupMode == 1) {
            // In mode 1 the apply layout wins only when the entry says not joined and the user is
            // absent from the member list; otherwise ownership picks the joined layout.
            if (!groupListInfo.isJoin() && !isMember()) {
                updateBottomLayout(MODE_APPLY);
            } else if (isOwner) {
                updateBottomLayout(MODE_JOINED_OWNER);
            } else {
                updateBottomLayout(MODE_JOINED_MEMBER);
            }
        } else {
            if (isOwner) {
                updateBottomLayout(MODE_OWNER);
            } else {
                updateBottomLayout(MODE_MEMBER);
            }
        }
    }

    private void setTopChat(boolean value) {
        // Unpinned stores an empty extra; pinned stores the index of this group's conversation in
        // the conversation list, e.g. position 3 gives "3". ChatSettings keeps a count of pinned
        // chats that moves by one each way.
        String extra = "";
        int topNum = ChatSettings.getTopCount();
        if (!value) {
            conversation.updateConversationExtra(extra);
            ChatSettings.setTopCount(topNum - 1);
        } else {
            List<Conversation> mList = JMessageClient.getConversationList();
            // If no group conversation in the list matches this group's id, extra stays empty and
            // the chat reads as unpinned on the next bind.
            for (int i = 0; i < mList.size(); i++) {
                // single chats in the list carry a UserInfo target
                if (mList.get(i).getTargetInfo() instanceof GroupInfo) {
                    GroupInfo groupInfo = (GroupInfo) mList.get(i).getTargetInfo();
                    if (groupInfo.getGroupID() == this.groupInfo.getGroupID()) {
                        extra = i + "";
                    }
                }
            }
            conversation.updateConversationExtra(extra);
            ChatSettings.setTopCount(topNum + 1);
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches this view from the presenter before the base class teardown; the null check
        // covers a presenter that was never built.
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onReceive(Object data) {
        // Any NetworkResult, whatever its content, ends this screen: an event announces the group
        // conversation's deletion, the local conversation is deleted, and the main screen opens
        // with the stack cleared. The event is posted first so it carries the conversation fetched
        // while it still exists.
        if (data instanceof NetworkResult) {
            Conversation conversation = JMessageClient.getGroupConversation(groupId);
            EventBus.getDefault().post(new ChatEvents.EventBuilder().setType(ChatEvent.deleteConversation).setConversation(conversation).build());
            JMessageClient.deleteGroupConversation(groupId);
            ActivityLauncher.openMainClearTop(this);
        }
        super.onReceive(data);
    }

}
