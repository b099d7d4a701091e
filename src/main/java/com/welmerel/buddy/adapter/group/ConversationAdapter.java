/*
 * Feeds group conversations into a swipeable list. setData reorders the incoming list before the
 * base adapter stores it, setItemChildListener wires each row's swipe layout and click targets,
 * and fillData binds one conversation to a row. onItemChildClick picks an action by the clicked
 * child's id. The open swipe rows are tracked in one shared list, so opening a row, starting to
 * open one, or deleting one first closes the others. Each conversation's target info is cast to
 * GroupInfo, so the list must hold only group conversations.
 */
package com.welmerel.buddy.adapter.group;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.BitmapUtils;
import com.welmerel.buddy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ChatUtils;

/**
 * 会话列表
 * <p>
 * One row per group conversation: avatar, name, latest message, its time and the unread count.
 * Pinned conversations (a non-empty extra, set on the group detail screen) come first. Tapping a
 * row opens the group chat; swiping it open shows delete, which removes the local conversation.
 */
public class ConversationAdapter extends BGARecyclerViewAdapter<Conversation> implements BGAOnItemChildClickListener {

    /**
     * At most one row is open at a time, as in the group notice list.
     */
    private List<BGASwipeItemLayout> openedSwipeItems = new ArrayList<>();

    /**
     * Registers the adapter itself as the child click listener, so the clicks wired in
     * setItemChildListener arrive at onItemChildClick.
     */
    public ConversationAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_conv_list);
        setOnItemChildClickListener(this);
    }

    /**
     * Keeps the given order (latest message first) within the pinned and the other conversations.
     */
    @Override
    public void setData(List<Conversation> data) {
        // Two passes over the same input: the first takes the pinned conversations (non-empty
        // extra), the second takes the rest. For example, [A, B(pinned), C, D(pinned)] becomes [B,
        // D, A, C]. A null input gives the base adapter an empty list, not null.
        List<Conversation> sorted = new ArrayList<>();
        if (data != null) {
            for (Conversation conversation : data) {
                if (!TextUtils.isEmpty(conversation.getExtra())) {
                    sorted.add(conversation);
                }
            }
            for (Conversation conversation : data) {
                if (TextUtils.isEmpty(conversation.getExtra())) {
                    sorted.add(conversation);
                }
            }
        }
        super.setData(sorted);
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int viewType) {
        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.layout_swipe);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // Closing the others before adding this row keeps at most the newest opened row in
                // the list.
                closeOpenedSwipeItems();
                openedSwipeItems.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                openedSwipeItems.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Closing on start-open makes the previous row slide shut while the new one is
                // still being dragged, not only after it snaps open.
                closeOpenedSwipeItems();
            }
        });
        // Both ids report through onItemChildClick; there, any id other than tv_delete is treated
        // as a tap that opens the chat.
        helper.setItemChildClickListener(R.id.tv_delete);
        helper.setItemChildClickListener(R.id.layout_conv_content);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper helper, int position, Conversation conversation) {
        helper.setText(R.id.conv_item_name, conversation.getTitle());
        Message latest = conversation.getLatestMessage();
        helper.setText(R.id.conv_item_content, ChatUtils.getMessageDigest(latest));
        // A conversation with no latest message shows an empty date instead of a formatted time.
        helper.setText(R.id.conv_item_date, (latest == null ? "" : TimeUtils.formatChatTime(latest.getCreateTime())));
        int unread = conversation.getUnReadMsgCnt();
        // more than 99 unread shows 99+
        helper.setText(R.id.conv_item_unread, (unread > 99 ? "99+" : String.valueOf(unread)));
        // A zero count hides the badge. For example, 0 is hidden, 5 shows "5", and 120 shows
        // "99+".
        helper.setVisibility(R.id.conv_item_unread, unread > 0 ? View.VISIBLE : View.GONE);

        final ImageView headView = helper.getImageView(R.id.msg_item_head_icon);
        final GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        // The tag holds the group id boxed as a Long, which the callback compares with
        // Long.valueOf, so both sides must stay the same boxed type.
        headView.setTag(groupInfo.getGroupID());
        // The default group image is set first, so a recycled row never keeps the previous group's
        // avatar while loading or when the fetch returns a nonzero code.
        headView.setImageResource(R.drawable.group);
        groupInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int i, String s, Bitmap bitmap) {
                // the tag keeps a late avatar out of a recycled row
                if (i == 0 && Long.valueOf(groupInfo.getGroupID()).equals(headView.getTag())) {
                    headView.setImageBitmap(BitmapUtils.toAvatar(bitmap));
                }
            }
        });
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        // Ignores stale positions, such as a click that arrives after removeItem has shortened the
        // list.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        Conversation conversation = getItem(position);
        GroupInfo groupInfo = (GroupInfo) conversation.getTargetInfo();
        if (childView.getId() == R.id.tv_delete) {
            // Closes and forgets the open rows before removal, so no removed or recycled row stays
            // in openedSwipeItems.
            closeOpenedSwipeItems();
            // Deletes the local conversation through the SDK, then removes only that row from the
            // adapter; the rest of the data is not reloaded.
            JMessageClient.deleteGroupConversation(groupInfo.getGroupID());
            removeItem(position);
        } else {
            ActivityLauncher.openGroupChat(mContext, groupInfo.getGroupID(), conversation.getTitle(), conversation.getUnReadMsgCnt());
        }
    }

    /**
     * Public so the hosting screen can close open rows too. Clearing after the loop leaves the
     * list empty once every row is closed.
     */
    public void closeOpenedSwipeItems() {
        for (BGASwipeItemLayout swipeItemLayout : openedSwipeItems) {
            swipeItemLayout.closeWithAnim();
        }
        openedSwipeItems.clear();
    }
}
