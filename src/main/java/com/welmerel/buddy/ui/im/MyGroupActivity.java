/*
 * Lets the user share one piece of content into one of their groups. onCreate copies the share
 * fields from the intent first, then builds the list and loads the groups, so the fields are
 * filled before any tap can use them. Loading fetches the group IDs and shows an empty state when
 * there are none. Otherwise it fills the adapter once every info reply is in. A tap opens a
 * SendShareDialog preview. Confirming sends a group text message whose extras carry the share
 * fields, and a successful send sets RESULT_OK and closes the screen.
 */
package com.welmerel.buddy.ui.im;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;

import com.welmerel.buddy.R;
import com.welmerel.buddy.adapter.group.GroupListAdapter;
import com.welmerel.buddy.bean.ShareDataBean;
import com.welmerel.buddy.bean.activities.ActivitiesBean;
import com.welmerel.buddy.bean.news.NewsBean;
import com.welmerel.buddy.ui.BaseActivity;
import com.welmerel.buddy.utils.emoji.GroupNameComparator;
import com.welmerel.buddy.view.SendShareDialog;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jiguang.chat.utils.ChatUtils;

/**
 * 分享到群聊
 * <p>
 * Opened from the share dialog with one of "key_share_data_news", "key_share_data_expert" or
 * "key_share_data_activity" and the content type under "key_share_type" (1 news, 2 and 5 articles,
 * 3 activity). The picked group gets a text message whose extras describe the share, which the chat
 * shows as a card that opens the content. RESULT_OK when it was sent.
 */
public class MyGroupActivity extends BaseActivity {

    /**
     * Used here only to show the empty state when the user has no groups.
     */
    private ProgressLinearLayout mProgressLayout;
    private GroupListAdapter adapter;
    /**
     * Backing list shared with the adapter, refilled in place once all group replies have arrived.
     */
    private final List<GroupInfo> groups = new ArrayList<>();

    /**
     * Content type from the intent, 0 when the extra is missing.
     */
    private int shareType;
    /**
     * These share fields are read once in readShareData. If no bean extra is present, they stay 0
     * or null and are sent that way.
     */
    private long shareId;
    private String shareTitle;
    private String shareDesc;
    private String shareImage;
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group);
        readShareData();
        initViews();
        loadGroups();
    }

    private void readShareData() {
        shareType = getIntent().getIntExtra("key_share_type", 0);
        NewsBean newsBean = getIntent().getParcelableExtra("key_share_data_news");
        ShareDataBean dataBean = getIntent().getParcelableExtra("key_share_data_expert");
        ActivitiesBean activitiesBean = getIntent().getParcelableExtra("key_share_data_activity");
        // Only one bean is used, checked in the order news, expert, activity. An intent carrying
        // both a news and an activity bean therefore shares the news.
        if (newsBean != null) {
            shareId = newsBean.getId();
            shareTitle = newsBean.getTitle();
            shareDesc = newsBean.getDesc();
            shareImage = newsBean.getFirstImage();
            shareUrl = newsBean.getNewsUrl();
        } else if (dataBean != null) {
            shareId = dataBean.getContId();
            shareTitle = dataBean.getTitle();
            shareDesc = dataBean.getDes();
            shareImage = dataBean.getLogo();
            shareUrl = dataBean.getContentUrl();
        } else if (activitiesBean != null) {
            shareId = activitiesBean.getActId();
            shareTitle = activitiesBean.getTitle();
            shareDesc = activitiesBean.getDesc();
            shareImage = activitiesBean.getImgUrl();
            shareUrl = activitiesBean.getActUrl();
        }
    }

    private void initViews() {
        findViewById(R.id.layout_header_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mProgressLayout = findViewById(R.id.progressLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupListAdapter(recyclerView, groups);
        recyclerView.setAdapter(adapter);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Taps at a position outside the current data, such as -1, are ignored.
                if (position >= 0 && position < adapter.getData().size()) {
                    confirmShare(adapter.getData().get(position));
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
                if (i != 0) {
                    showToast(s);
                    return;
                }
                // An empty list must exit here, because with no info requests no reply would ever
                // bring the counter to zero and finish the load.
                if (list.isEmpty()) {
                    mProgressLayout.showEmpty(R.mipmap.img_progress_empty, "您还没有群组", "");
                    return;
                }
                // Counts down by one per reply, success or failure. With 4 IDs and one failed
                // lookup, 3 groups are shown after the fourth reply.
                final int[] count = {list.size()};
                final List<GroupInfo> groupList = new ArrayList<>();
                for (Long gid : list) {
                    JMessageClient.getGroupInfo(gid, new GetGroupInfoCallback() {
                        @Override
                        public void gotResult(int status, String desc, GroupInfo groupInfo) {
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

    private void confirmShare(final GroupInfo groupInfo) {
        SendShareDialog dialog = new SendShareDialog(this, shareDesc, shareImage, shareTitle);
        dialog.setListener(new SendShareDialog.ShareConfirmListener() {
            @Override
            public void onConfirm() {
                sendShare(groupInfo);
            }
        });
        dialog.show();
    }

    private void sendShare(GroupInfo groupInfo) {
        // The message text is the title, or an empty string when the title is null or empty. The
        // card data travels in the extras set below.
        Message message = JMessageClient.createGroupTextMessage(groupInfo.getGroupID(), TextUtils.isEmpty(shareTitle) ? "" : shareTitle);
        MessageContent content = message.getContent();
        // Numbers are stored as strings, e.g. type 3 and id 42 become "3" and "42".
        content.setStringExtra(ChatUtils.EXTRA_SHARE_TYPE, String.valueOf(shareType));
        content.setStringExtra(ChatUtils.EXTRA_SHARE_ID, String.valueOf(shareId));
        content.setStringExtra(ChatUtils.EXTRA_SHARE_DESC, shareDesc);
        content.setStringExtra(ChatUtils.EXTRA_SHARE_IMAGE, shareImage);
        content.setStringExtra(ChatUtils.EXTRA_SHARE_URL, shareUrl);
        // Loading is shown and the completion callback is attached before sendMessage, which
        // starts the send.
        showLoading();
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                hideLoading();
                // On failure the screen stays open with the SDK message, so another group can be
                // picked, and no result is set.
                if (responseCode == 0) {
                    showToast("分享成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(responseMessage);
                }
            }
        });
        JMessageClient.sendMessage(message);
    }
}
