/*
 * Lets the user forward the messages held in AppApplication.pendingMessages to one of their
 * groups. onCreate binds the views, builds the list and then starts the group load. The adapter
 * shares the groups field, which is refilled only after every group info reply has come back. A
 * tap on a row asks for confirmation in a dialog. Confirming passes the pending messages and the
 * group ID to ChatUtils.forwardMessages, after which the pending list is cleared and the screen
 * closes.
 */
package com.welmerel.buddy.ui.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.GroupListAdapter;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.emoji.GroupNameComparator;
import com.welmerel.buddy.view.DeviceTipsDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jiguang.chat.utils.ChatUtils;

/**
 * 选择群聊转发
 * <p>
 * Lists all the user's groups; the picked group receives the messages waiting in
 * AppApplication.pendingMessages (put there by ActivityLauncher.openGroupListWithMessage).
 */
public class GroupListActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_label)
    TextView mTvGourpCount;

    private GroupListAdapter adapter;
    /**
     * Backing list handed to the adapter. It is refilled in place with clear and addAll rather
     * than reassigned.
     */
    private final List<GroupInfo> groups = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_list);
        // Binding must come before initViews and loadGroups, because both use the bound views.
        ButterKnife.bind(this);
        initViews();
        loadGroups();
    }

    private void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(mRecyclerView, groups);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Taps at a position outside the current data, such as -1, are ignored.
                if (position >= 0 && position < adapter.getData().size()) {
                    confirmForward(adapter.getData().get(position));
                }
            }
        });
    }

    /**
     * Every group's info is fetched; the list is shown sorted by name once all replies are in.
     */
    private void loadGroups() {
        JMessageClient.getGroupIDList(new GetGroupIDListCallback() {
            @Override
            public void gotResult(int i, String s, List<Long> list) {
                // A nonzero status ends the load and shows the SDK's message; the list keeps its
                // current contents.
                if (i != 0) {
                    showToast(s);
                    return;
                }
                mTvGourpCount.setText(list.size() + "个群聊");
                // A one-element array lets the anonymous callbacks share a mutable counter. It
                // starts at the number of IDs, and each reply lowers it by one, whether it
                // succeeded or failed.
                final int[] count = {list.size()};
                final List<GroupInfo> groupList = new ArrayList<>();
                // With an empty ID list no info request is made, so no reply ever reaches the
                // counter. The list stays empty while the label reads 0个群聊.
                for (Long gid : list) {
                    JMessageClient.getGroupInfo(gid, new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int status, String desc, GroupInfo groupInfo) {
                            // Failed lookups are dropped but still counted. With 3 IDs and one
                            // failure, the counter goes 3, 2, 1, 0 and two groups are shown.
                            if (status == 0) {
                                groupList.add(groupInfo);
                            }
                            count[0]--;
                            if (count[0] == 0) {
                                // Sorting and copying run once, on the reply that brings the
                                // counter to zero.
                                Collections.sort(groupList, new GroupNameComparator());
                                groups.clear();
                                groups.addAll(groupList);
                                adapter.setData(groups);
                            }
                        }
                    });
                }
            }
        });
    }

    private void confirmForward(final GroupInfo groupInfo) {
        DeviceTipsDialog dialog = new DeviceTipsDialog(this, "转发", "确定转发给" + groupInfo.getGroupName() + "吗？");
        dialog.setCallback(new DeviceTipsDialog.TipsCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                forwardTo(groupInfo);
            }
        });
        dialog.show();
    }

    /**
     * Sends the pending messages to the group and closes once the last send has finished.
     */
    private void forwardTo(GroupInfo groupInfo) {
        showLoading();
        ChatUtils.forwardMessages(AppApplication.pendingMessages, groupInfo.getGroupID(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                // The pending messages are cleared and the screen closes whatever the response
                // code. Only the toast differs, showing the SDK message when the code is nonzero.
                hideLoading();
                AppApplication.pendingMessages.clear();
                showToast(responseCode == 0 ? "转发成功" : responseMessage);
                finish();
            }
        });
    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        finish();
    }
}
