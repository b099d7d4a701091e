/*
 * Shows a group chat's members in a letter-sectioned list. Depending on the mode read from the
 * launching intent, a tap opens a member's profile, returns a picked member or an everyone flag to
 * the caller, or toggles admin rights. onCreate binds views, builds the presenter and calls
 * initData, which reads the group from the chat SDK's local conversation, turns its members into
 * MemberData and fills displayMembers, the list the adapter is built on. Search swaps the adapter
 * data for a filtered copy. Removals and admin changes go through the presenter, and its results
 * come back through onReceive.
 */
package com.welmerel.buddy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.NetworkResult;
import com.welmerel.buddy.di.component.UiComponentImpl;
import com.welmerel.buddy.di.module.ActivityModule;
import com.welmerel.buddy.adapter.group.GroupMemberAdapter;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.ui.im.presenter.ImUserPresenter;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.ContactSortComparator;
import com.welmerel.buddy.utils.PinyinHelper;
import com.welmerel.buddy.view.DeviceTipsDialog;
import com.welmerel.buddy.view.DeviceVirtualDialog;
import com.welmerel.buddy.view.HeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jiguang.chat.adapter.sticky.StickyHeaderDecoration;
import jiguang.chat.entity.MemberData;
import jiguang.chat.utils.SideBar;

public class GroupMemberListActivity extends BaseActivity {
    private GroupMemberAdapter adapter;
    /**
     * Holds the owner and the other members as built from the group info; fillDisplayList and
     * filterMembers both read from it, so filtering always starts from the full member set rather
     * than from what is shown.
     */
    MemberData memberData;
    private ContactSortComparator pinyinComparator;
    private PinyinHelper characterParser;
    /**
     * Receives the copied members in fillDisplayList and is sorted by section letter before being
     * appended to displayMembers.
     */
    private List<MemberData.ContactItem> sortedMembers = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter when it is created, so onMembersRemoved can
     * edit it in place and the search box can restore it when emptied.
     */
    private List<MemberData.ContactItem> displayMembers = new ArrayList<>();
    private int mode;
    private long groupId;
    private DeviceVirtualDialog deleteDialog;
    private DeviceTipsDialog adminDialog;
    /**
     * User names checked for removal; replaced by the adapter's selection on every check and read
     * when the remove dialog is confirmed.
     */
    private List<String> selectedMembers;
    private boolean deleteMode = false;
    private ImUserPresenter presenter;
    private UserInfo myInfo;

    /**
     * Values for the "key_int" intent extra: view opens profiles, pick returns one chosen member
     * to the caller, and admin toggles admin rights while leaving the current user out of the
     * list.
     */
    public static final int MODE_VIEW = 0, MODE_PICK = 1, MODE_ADMIN = 2;

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.contact_member)
    RecyclerView mRecyclerView;
    @BindView(R.id.edit_search_member)
    EditText mEditSearchMember;
    @BindView(R.id.text_header_right)
    TextView mTextHeaderRight;
    @BindView(R.id.layout_header_right)
    FrameLayout mLayoutHeaderRight;
    @BindView(R.id.layout_at_all)
    LinearLayout mLayoutAtAll;
    @BindView(R.id.tv_letter_hint)
    TextView mTvLetterHint;
    @BindView(R.id.sidebar)
    SideBar mSideBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number_list);
        // Views must be bound before initData, which reads the search box, sidebar and header.
        ButterKnife.bind(this);
        setTranslucentStatus();
        initData();
    }

    private void setTranslucentStatus() {
        // Only builds the presenter from the dependency component, scoped to this activity.
        presenter = UiComponentImpl.builder().activityModule(new ActivityModule(this)).build().getImDetail();
    }

    private void initData() {
        // Missing extras fall back to MODE_VIEW and group id 0.
        mode = getIntent().getIntExtra("key_int", MODE_VIEW);
        characterParser = new PinyinHelper();
        pinyinComparator = new ContactSortComparator();
        groupId = getIntent().getLongExtra("group_id_key", 0);
        memberData = new MemberData();
        selectedMembers = new ArrayList<>();
        // Fills memberData and the adapter; if the group info is missing it finishes the activity,
        // but the listeners below are still registered.
        loadGroupInfo();
        mEditSearchMember.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Non-empty text filters from memberData, which leaves out the owner row; empty
                // text shows displayMembers again, owner included.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    filterMembers(charSequence.toString());
                } else {
                    adapter.setData(displayMembers);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mSideBar.setTextView(mTvLetterHint);
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                int position = adapter.getPositionForLetter(s);
                // Only positions inside displayMembers are scrolled to; any other result, such as
                // a negative one, is ignored.
                if (position >= 0 && position < displayMembers.size()) {
                    mRecyclerView.scrollToPosition(position);
                }
            }
        });
    }

    private void loadGroupInfo() {
        final Conversation conversation = JMessageClient.getGroupConversation(groupId);
        GroupInfo groupInfo1 = (GroupInfo) conversation.getTargetInfo();
        // Without group info there is nothing to list, so an error toast is shown and the screen
        // closes.
        if (groupInfo1 == null) {
            showToast("信息获取异常");
            finish();
        } else {
            List<UserInfo> userInfoList = groupInfo1.getGroupMembers();
            myInfo = JMessageClient.getMyInfo();
            memberData = buildMemberData(userInfoList, groupInfo1.getGroupOwner());
            // Ownership is decided by user name. In view mode the owner gets the right header
            // button; in pick mode only the owner sees the everyone row.
            boolean isOwner = myInfo.getUserName().equals(groupInfo1.getGroupOwner());
            if (mode == MODE_VIEW && isOwner) {
                mHeaderView.setShowRight(true);
            } else if (mode == MODE_PICK) {
                mLayoutAtAll.setVisibility(isOwner ? View.VISIBLE : View.GONE);
            }
            setupAdapter();
        }
    }

    /**
     * Splits the group's members into the owner item and a list of everyone else. Members whose
     * user name equals their display name get a fixed prefix on the shown name. If no member
     * matches the owner name, the owner item stays empty.
     */
    private MemberData buildMemberData(List<UserInfo> userInfoList, String groupOwner) {
        MemberData memberData = new MemberData();
        MemberData.OwnerItem ownerItem = new MemberData.OwnerItem();
        List<MemberData.ContactItem> contactItems = new ArrayList<>();
        for (UserInfo userInfo : userInfoList) {
            if (userInfo.getUserName().equals(groupOwner)) {
                ownerItem.setUserName(userInfo.getUserName());
                ownerItem.setDisplayName(userInfo.getDisplayName());
                ownerItem.setUserInfo(userInfo);
                // Example: a member whose user name and display name are both u1 is shown as the
                // prefix followed by u1.
                if (userInfo.getUserName().equals(userInfo.getDisplayName())) {
                    ownerItem.setDisplayName("伙伴" + userInfo.getDisplayName());
                }
                ownerItem.setAvatarFile(userInfo.getAvatarFile());
            }
        }

        for (UserInfo userInfo : userInfoList) {
            if (!userInfo.getUserName().equals(groupOwner)) {
                String item = userInfo.getDisplayName();
                if (userInfo.getUserName().equals(userInfo.getDisplayName())) {
                    item = "伙伴" + userInfo.getDisplayName();
                }
                // 创建联系人对象
                if (mode != MODE_ADMIN || userInfo.getUserID() != myInfo.getUserID()) {
                    MemberData.ContactItem contactItem = new MemberData.ContactItem(userInfo.getUserName(), item,
                            userInfo.getAvatarFile(), userInfo);
                    contactItems.add(contactItem);
                }
            }
        }
        memberData.setOwner(ownerItem);
        memberData.setMembers(contactItems);
        return memberData;
    }

    /**
     * Runs after a removal result. It drops the removed members from the list, leaves delete mode
     * and restores the trash icon.
     */
    private void onMembersRemoved() {
        // Walks backward so removing an index does not shift the entries still to be checked.
        for (int i = displayMembers.size() - 1; i >= 0; i--) {
            if (selectedMembers.contains(displayMembers.get(i).getUserName())) {
                displayMembers.remove(i);
            }
        }
        adapter.clearSelected();
        deleteMode = false;
        adapter.setDeleteMode(false);
        mHeaderView.setRightIcon(R.mipmap.nav_trash_img);
        showToast("已移除成员");
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.layout_at_all)
    public void onAtAll() {
        Intent intent = new Intent();
        intent.putExtra("atall", true);
        // Result code 32 with the atall extra tells the caller to address every member, while a
        // single picked member is returned with 31.
        setResult(32, intent);
        finish();
    }

    @OnClick({R.id.layout_header_back, R.id.layout_header_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_header_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.layout_header_right:
                // The right header button works in two steps: the first tap enters delete mode and
                // disables the button until something is checked, and later taps ask to remove the
                // checked members.
                if (deleteMode) {
                    // With nothing checked there is nothing to remove, so the tap is ignored.
                    if (selectedMembers.size() == 0) {
                        return;
                    }
                    // The dialog is built once and reused. Its confirm reads the selectedMembers
                    // field when it runs, so it acts on the current selection.
                    if (deleteDialog == null) {
                        deleteDialog = new DeviceVirtualDialog(this, "取消", "删除");
                        deleteDialog.setContent("确定将已选中的群员移除群聊吗？");
                        deleteDialog.setImageRes(R.mipmap.delete_head_img);
                        deleteDialog.setCallback(new DeviceVirtualDialog.VirtualCallback() {
                            @Override
                            public void onCancel() {

                            }

                            @Override
                            public void onConfirm() {
                                presenter.sendTextList(groupId, 1, selectedMembers);
                            }
                        });
                    }
                    deleteDialog.show();
                } else {
                    deleteMode = true;
                    adapter.setDeleteMode(deleteMode);
                    mHeaderView.setRightText("删除");
                    mLayoutHeaderRight.setEnabled(false);
                    mTextHeaderRight.setTextColor(getResources().getColor(R.color.white_50));
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK before finishing so the caller gets the same result as from the header
        // back button.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    private void setupAdapter() {
        // Fills displayMembers first. The adapter is created only once and shares that list, so
        // later calls only notify it.
        fillDisplayList(memberData);
        if (adapter == null) {
            adapter = new GroupMemberAdapter(displayMembers, groupId, mode);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(adapter);
            StickyHeaderDecoration decoration = new StickyHeaderDecoration(adapter);
            mRecyclerView.addItemDecoration(decoration);
            adapter.setOnItemActionListener(new GroupMemberAdapter.OnItemActionListener() {
                @Override
                public void onItemClick(int position) {
                    // Guards against taps that arrive while the list is empty.
                    if (adapter.getItemCount() == 0) {
                        return;
                    }
                    MemberData.ContactItem contactItem = adapter.getItem(position);
                    switch (mode) {
                        case MODE_VIEW:
                            // A member without an avatar file passes an empty path.
                            final String path = contactItem.getAvatarFile() == null ? "" : contactItem.getAvatarFile().getAbsolutePath();
                            ActivityLauncher.openUserInfoGroup(GroupMemberListActivity.this, contactItem.getDisplayName(),
                                    path, groupId, contactItem.getUserName());
                            break;
                        case MODE_PICK:
                            Intent intent = new Intent();
                            intent.putExtra("targetId", contactItem.getUserName());
                            // Pick mode returns the member's user name, app key and shown name
                            // with result code 31 and closes the screen.
                            intent.putExtra("targetAppKey", contactItem.getUserInfo().getAppKey());
                            intent.putExtra("name", contactItem.getDisplayName());
                            setResult(31, intent);
                            finish();
                            break;
                        case MODE_ADMIN:
                            // The dialog text depends on the member's current admin state, and
                            // confirming asks the presenter to set the opposite state.
                            final boolean isAdmin = contactItem.isAdmin(groupId);
                            String title, content;
                            if (isAdmin) {
                                title = getString(R.string.label_set_chat_admin);
                                content = String.format(getString(R.string.label_chat_admin_remove), contactItem.getDisplayName());
                            } else {
                                title = getString(R.string.label_remove_chat_admin);
                                content = String.format(getString(R.string.label_chat_admin_set), contactItem.getDisplayName());
                            }
                            adminDialog = new DeviceTipsDialog(GroupMemberListActivity.this, title, content);
                            adminDialog.setCallback(new DeviceTipsDialog.TipsCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    // The item is looked up again by the captured position when
                                    // the dialog is confirmed.
                                    MemberData.ContactItem contactItem = adapter.getItem(position);
                                    presenter.updateUserInfo(groupId, contactItem.getUserInfo(), !isAdmin);
                                }
                            });
                            adminDialog.show();
                            break;
                    }

                }

                @Override
                public void onItemCheck(int position, CheckBox checkBox) {
                    // Checks count only in delete mode and only for positions inside the adapter.
                    if (deleteMode && position >= 0 && position < adapter.getItemCount()) {
                        adapter.toggleCheck(position, checkBox);
                        selectedMembers = adapter.getSelectedMembers();
                        String text = "删除";
                        // Example: with three members checked the button shows the delete label
                        // followed by (3) and is enabled; with none it shows the bare label,
                        // disabled and dimmed.
                        if (selectedMembers.size() > 0) {
                            text = text + ("(" + selectedMembers.size() + ")");
                            mLayoutHeaderRight.setEnabled(true);
                            mTextHeaderRight.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            mLayoutHeaderRight.setEnabled(false);
                            mTextHeaderRight.setTextColor(getResources().getColor(R.color.white_90));
                        }
                        mHeaderView.setRightText(text);
                    }
                }

            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends rows to displayMembers in order: the owner under the adapter's section tag (skipped
     * in admin mode), then any section items from memberData under "%", then the remaining members
     * sorted by first letter. Each row is a new ContactItem copied from memberData.
     */
    private void fillDisplayList(MemberData memberData) {
        if (mode != MODE_ADMIN) {
            MemberData.OwnerItem item = memberData.getOwner();
            MemberData.ContactItem ownCi = new MemberData.ContactItem();
            ownCi.setDisplayName(item.getDisplayName());
            ownCi.setAvatarFile(item.getAvatarFile());
            ownCi.setUserName(item.getUserName());
            ownCi.setUserInfo(item.getUserInfo());
            ownCi.setSortLetter(GroupMemberAdapter.SECTION_TAG);
            displayMembers.add(ownCi);
        }
        if (memberData.getSections() != null && memberData.getSections().size() > 0) {
            for (MemberData.SectionItem sectionItem : memberData.getSections()) {
                MemberData.ContactItem ci = new MemberData.ContactItem();
                ci.setSortLetter("%");
                ci.setAvatarFile(sectionItem.getAvatarFile());
                ci.setDisplayName(sectionItem.getDisplayName());
                ci.setUserName(sectionItem.getUserName());
                displayMembers.add(ci);
            }
        }
        if (memberData.getMembers() != null && memberData.getMembers().size() > 0) {
            for (int i = 0; i < memberData.getMembers().size(); i++) {
                MemberData.ContactItem ci = new MemberData.ContactItem();
                ci.setUserName(memberData.getMembers().get(i).getUserName());
                ci.setDisplayName(memberData.getMembers().get(i).getDisplayName());
                ci.setUserInfo(memberData.getMembers().get(i).getUserInfo());
                ci.setAvatarFile(memberData.getMembers().get(i).getAvatarFile());
                String pinyin = "";
                // If getting the first letter fails, it stays empty, which puts the member under #
                // below.
                try {
                    pinyin = characterParser.getFirstLetter(memberData.getMembers().get(i).getDisplayName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String sortString = pinyin;
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Za-z]")) {
                    ci.setSortLetter(sortString.toUpperCase());
                } else {
                    ci.setSortLetter("#");
                }
                sortedMembers.add(ci);
            }
            // 根据a-z进行排序源数据
            Collections.sort(sortedMembers, pinyinComparator);
            displayMembers.addAll(sortedMembers);
        }
    }

    /**
     * Builds a sorted copy of the non-owner members that match the query and gives it to the
     * adapter, leaving displayMembers untouched. A member matches when its uppercased name
     * contains the query, or by comparing the query with the name's initials: a query longer than
     * the initials must contain them, otherwise the initials must contain the query. Example: if
     * the initials are ZS, the query z becomes Z and matches, and ZSAN matches because it contains
     * ZS. Any exception is printed and the adapter keeps its current data.
     */
    private void filterMembers(String filterName) {
        try {
            List<MemberData.ContactItem> filterItems = new ArrayList<>();
            // With no members in memberData the adapter data is left as it was.
            if (memberData.getMembers() != null && memberData.getMembers().size() > 0) {
                for (int i = 0; i < memberData.getMembers().size(); i++) {
                    MemberData.ContactItem ci = new MemberData.ContactItem();
                    ci.setUserName(memberData.getMembers().get(i).getUserName());
                    ci.setDisplayName(memberData.getMembers().get(i).getDisplayName());
                    ci.setAvatarFile(memberData.getMembers().get(i).getAvatarFile());
                    ci.setUserInfo(memberData.getMembers().get(i).getUserInfo());
                    String name = memberData.getMembers().get(i).getDisplayName();
                    String fullSpell = characterParser.getInitials(name);
                    String sortString = characterParser.getFirstLetter(name);

                    if (sortString.matches("[A-Za-z]")) {
                        ci.setSortLetter(sortString.toUpperCase());
                    } else {
                        ci.setSortLetter("#");
                    }

                    // The query is uppercased, and the name is uppercased to match; the initials
                    // are compared as getInitials returns them.
                    filterName = filterName.toUpperCase();
                    if (filterName.length() > fullSpell.length()) {
                        if (filterName.contains(fullSpell) || name.toUpperCase().contains(filterName)) {
                            filterItems.add(ci);
                        }
                    } else {
                        if (fullSpell.contains(filterName) || name.toUpperCase().contains(filterName)) {
                            filterItems.add(ci);
                        }
                    }
                }
                Collections.sort(filterItems, pinyinComparator);
                adapter.setData(filterItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // The adapter does not exist when the group info could not be loaded, so the refresh is
        // skipped in that case.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onReceive(Object o) {
        // A UserInfo result only redraws the rows; a NetworkResult is treated as a finished
        // removal and updates the list.
        if (o instanceof UserInfo) {
            adapter.notifyDataSetChanged();
        } else if (o instanceof NetworkResult) {
            onMembersRemoved();
        }
        super.onReceive(o);
    }
}
