/*
 * Lets the user choose a group to forward messages to. ChatActivity puts the message in
 * AppApplication.pendingMessages before starting this screen. The list is built from the client's
 * conversation list, keeping only group targets, and is shown through GroupListAdapter. A tap
 * opens a confirm dialog, and confirming passes the pending messages to ChatUtils.forwardMessages.
 * Its callback empties the pending list and closes the screen.
 */
package jiguang.chat.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.GroupListAdapter;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.view.DeviceTipsDialog;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ChatUtils;

/**
 * 转发消息
 * <p>
 * Forward target chooser of the group chat: the recent group conversations, latest first. The
 * picked one receives the messages waiting in AppApplication.pendingMessages.
 */
public class ForwardMsgActivity extends BaseActivity {

    private GroupListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_msg);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        List<GroupInfo> groups = new ArrayList<>();
        // Single-chat conversations are skipped, so only groups can be picked.
        for (Conversation conversation : JMessageClient.getConversationList()) {
            if (conversation.getTargetInfo() instanceof GroupInfo) {
                groups.add((GroupInfo) conversation.getTargetInfo());
            }
        }
        RecyclerView recyclerView = findViewById(R.id.rv_forward_conv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(recyclerView, groups);
        recyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // The position is checked against the adapter's current data before it is used as
                // an index.
                if (position >= 0 && position < adapter.getData().size()) {
                    confirmForward(adapter.getData().get(position));
                }
            }
        });
    }

    private void confirmForward(final GroupInfo groupInfo) {
        // Nothing is sent until the user confirms in the dialog.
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
        // The loading view stays up until the forward callback fires.
        ChatUtils.forwardMessages(AppApplication.pendingMessages, groupInfo.getGroupID(), new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                hideLoading();
                // The pending list is emptied and the screen closes whatever the result, so a
                // failed forward has to be started again from the chat.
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
