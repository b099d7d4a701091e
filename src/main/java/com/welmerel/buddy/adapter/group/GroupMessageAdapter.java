/*
 * Lists group notifications (join requests, refusals, removals, members leaving, and ownership
 * transfer) in swipeable rows. fillData picks the texts, avatar and state button from the message
 * type and audit status. A click on the state button is reported through OnMessageActionListener
 * with the message ID and row position. The swipe delegate and closeOpenedSwipeItems share
 * openedSwipeItems so that at most one row stays open. Clicks on the delete button go to the base
 * adapter's item-child click listener.
 */
package com.welmerel.buddy.adapter.group;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.bingoogolapple.swipeitemlayout.BGASwipeItemLayout;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.im.GroupMessageInfo;
import com.welmerel.buddy.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊申请列表
 */
public class GroupMessageAdapter extends BGARecyclerViewAdapter<GroupMessageInfo> {

    private OnMessageActionListener listener;
    /**
     * Rows currently swiped open. Only the swipe delegate and closeOpenedSwipeItems fill and empty
     * this list.
     */
    private List<BGASwipeItemLayout> openedSwipeItems = new ArrayList<BGASwipeItemLayout>();

    /**
     * Used to resolve color resources in fillData.
     */
    private Context context;

    public GroupMessageAdapter(RecyclerView recyclerView,Context context) {
        super(recyclerView, R.layout.item_group_message);
        this.context = context;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, final int position) {
        BGASwipeItemLayout swipeItemLayout = helper.getView(R.id.layout_swipe);
        swipeItemLayout.setDelegate(new BGASwipeItemLayout.BGASwipeItemLayoutDelegate() {
            @Override
            public void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout) {
                // 关闭其它已经打开的SwipeItemLayout
                closeOpenedSwipeItems();
                // Closing the others first and then adding leaves just this row in the list.
                openedSwipeItems.add(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout) {
                openedSwipeItems.remove(swipeItemLayout);
            }

            @Override
            public void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout) {
                // Closing the others as soon as a drag starts folds them back while this row is
                // still being dragged open.
                closeOpenedSwipeItems();
            }
        });

        // Delete clicks are routed to whatever item-child click listener the adapter's user has
        // set.
        helper.setItemChildClickListener(R.id.tv_delete);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final GroupMessageInfo message) {
        ImageView imgHead = helper.getImageView(R.id.img_member_head);
        TextView tvGroupName = helper.getTextView(R.id.tv_group_name);
        TextView tvApplyTips = helper.getTextView(R.id.tv_apply_tips);
        TextView tvApplyNote = helper.getTextView(R.id.tv_apply_note);
        TextView tvMessageTime = helper.getTextView(R.id.tv_message_time);
        TextView tvMessageState = helper.getTextView(R.id.tv_message_state);
        // An empty note hides the note line and dims the tips line. Both branches set both views,
        // so a recycled row is reset.
        if(TextUtils.isEmpty(message.getMsgNote())){
            tvApplyTips.setTextColor(context.getResources().getColor(R.color.text_light));
            tvApplyNote.setVisibility(View.GONE);
        }else{
            tvApplyTips.setTextColor(context.getResources().getColor(R.color.text_normal));
            tvApplyNote.setVisibility(View.VISIBLE);
        }

        tvMessageTime.setText(TimeUtils.formatMessageTime(message.getMsgTimeStamp()));

        // Per the case comments, type 1 is a join request, 2 a refused request, 3 a removal from
        // the group, 4 a member leaving, and 5 being made owner.
        switch (message.getMsgType()){
            case 1://申请入群通知
                String nickName = message.getNickName();
                String avatar = message.getUserAvatar();
                // Without a nickname, the name falls back to a fixed prefix plus the username.
                tvGroupName.setText(TextUtils.isEmpty(nickName) ? "伙伴" + message.getUsername() : nickName);
                imgHead.setImageURI(Uri.parse(avatar));
                String tips = "申请加入 " + message.getGroupName();
                tvMessageState.setVisibility(View.VISIBLE);
                // Audit status 0 is pending, so the button stays enabled as the accept action.
                // Status 1 (accepted) and any other value (refused) disable it and show the
                // outcome on a transparent background.
                if(message.getAuditStatus() == 0){
                    tvMessageState.setEnabled(true);
                    tvMessageState.setText("同意加入");
                    tvMessageState.setTextColor(context.getResources().getColor(R.color.header_blue));
                    tvMessageState.setBackgroundResource(R.drawable.btn_blue_stroke2gray);
                }else if(message.getAuditStatus() == 1){
                    tvMessageState.setEnabled(false);
                    tvMessageState.setText("已同意");
                    tvMessageState.setTextColor(context.getResources().getColor(R.color.text_light));
                    tvMessageState.setBackgroundColor(Color.TRANSPARENT);
                }
                else{
                    tvMessageState.setEnabled(false);
                    tvMessageState.setText("已拒绝");
                    tvMessageState.setTextColor(context.getResources().getColor(R.color.text_light));
                    tvMessageState.setBackgroundColor(Color.TRANSPARENT);
                }
                tvApplyNote.setText(message.getMsgNote());
                // Join requests hide the timestamp, while types 2 to 5 show it.
                tvMessageTime.setVisibility(View.GONE);
                tvApplyTips.setText(tips);
                break;
            case 2://加群验证不通过
                tvGroupName.setText(message.getGroupName());
                imgHead.setImageURI(Uri.parse(message.getGroupAvatar()));
                tvApplyTips.setText("拒绝让你入群");
                tvMessageState.setVisibility(View.GONE);
                tvMessageTime.setVisibility(View.VISIBLE);
                tvApplyNote.setText(message.getMsgNote());
                break;
            case 3://群成员移出群
                tvGroupName.setText(message.getGroupName());
                imgHead.setImageURI(Uri.parse(message.getGroupAvatar()));
                tvApplyTips.setText("已将你移出群");
                tvMessageState.setVisibility(View.GONE);
                tvMessageTime.setVisibility(View.VISIBLE);
                break;
            case 4://群成员退出了
                String nn = message.getNickName();
                String avatar1 = message.getUserAvatar();
                tvGroupName.setText(TextUtils.isEmpty(nn) ? "伙伴" + message.getUsername() : nn);
                imgHead.setImageURI(Uri.parse(avatar1));
                tvApplyTips.setText(" 已退出" + message.getGroupName());
                tvMessageState.setVisibility(View.GONE);
                tvMessageTime.setVisibility(View.VISIBLE);
                break;
            case 5://委任为群主
                tvGroupName.setText(message.getGroupName());
                imgHead.setImageURI(Uri.parse(message.getGroupAvatar()));
                tvApplyTips.setText("您已成为群主");
                tvMessageState.setVisibility(View.GONE);
                tvMessageTime.setVisibility(View.VISIBLE);
                break;
        }

        // A new listener is set on each bind so the click reports this row's message ID and
        // position. With no listener set, clicks do nothing.
        tvMessageState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onMessageAction(message.getMsgId(),position);
                }
            }
        });
    }

    public interface OnMessageActionListener{
        void onMessageAction(int msgId,int position);
    }

    public void setListener(OnMessageActionListener listener){
        this.listener = listener;
    }
    /**
     * Closes each open row with an animation and then forgets them all. It is public so callers
     * can fold rows back as well.
     */
    public void closeOpenedSwipeItems() {
        for (BGASwipeItemLayout mOpenedSil : openedSwipeItems) {
            mOpenedSil.closeWithAnim();
        }
        openedSwipeItems.clear();
    }

}
