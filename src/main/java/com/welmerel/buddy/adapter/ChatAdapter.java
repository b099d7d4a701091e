/*
 * Renders a chat conversation in which each row's view type is a layout resource id chosen from
 * the message type and the sender. fillData loads the avatar and decides whether to show a time
 * header by comparing with the previous message. It toggles the reload and progress indicators,
 * then fills the type-specific content: text, an emoji image looked up by message body, or a sound
 * bubble whose width grows with duration. The sender's own avatar URL is read from user settings
 * on first use and then kept.
 */
package com.welmerel.buddy.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.ChatBean;
import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;
import com.welmerel.buddy.utils.ScreenUtils;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.UserSettings;
import com.welmerel.buddy.utils.emoji.EmojiList;

public class ChatAdapter extends BGARecyclerViewAdapter<ChatBean> {

    private static final String TAG= ChatAdapter.class.getSimpleName();

    /**
     * Fixed at construction and used for every message not sent by this user.
     */
    private String otherAvatarUrl;
    /**
     * Null until the first own message is bound, then filled from UserSettings.
     */
    private String myAvatarUrl;



    /**
     * Minimum sound bubble width in pixels (50 dp for the current screen); the maximum is five
     * times this.
     */
    private int baseBubbleWidth;

    public ChatAdapter(RecyclerView recyclerView,String otherAvatarUrl){
        super(recyclerView);
        this.otherAvatarUrl=otherAvatarUrl;
        baseBubbleWidth= ScreenUtils.dp2px(AppApplication.getAppContext(),50.0F);
    }

    @Override
    public void setItemChildListener(BGAViewHolderHelper holder, int viewType) {
        // Taps on the sound bubble and on the emoji image reach the adapter's item-child click
        // listener.
        holder.setItemChildClickListener(R.id.iv_chat);
        holder.setItemChildClickListener(R.id.iv_chat_facial);





    }

    /**
     * The returned layout id doubles as the view type. Type 0 maps to the other-side text layout
     * whatever the sender, 1 maps to a sound layout, and any other value maps to a facial layout,
     * each split by isMySend where shown.
     */
    @Override
    public int getItemViewType(int position) {
        ChatBean bean=getItem(position);

        switch (bean.getMsgType()){
            case 0:
                return R.layout.recycler_chat_other_text_item;
            case 1:
                return bean.isMySend()? R.layout.recycler_chat_my_sound_item:R.layout.recycler_chat_other_sound_item;
            default:
                return bean.isMySend()? R.layout.recycler_chat_my_faciel_item:R.layout.recycler_chat_other_faciel_item;
        }


    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, ChatBean item) {
        SimpleDraweeView draweeView=holder.getView(R.id.draweeView_header);
        loadAvatar(draweeView,item);

        // The first row has no predecessor to compare with. Text messages hide the time, and other
        // types show getMsgTimeMillis formatted by TimeUtils.
        if(position==0){
            if(item.getMsgType()==0){
                holder.setVisibility(R.id.tv_chat_time,View.GONE);
            }else{
                holder.setVisibility(R.id.tv_chat_time,View.VISIBLE);
               holder.setText(R.id.tv_chat_time, TimeUtils.formatTime(item.getMsgTimeMillis()));
            }
        }else{
            // For example, getMsgTime values 1000 and 1150 differ by 150, so the header is hidden,
            // while 1000 and 1200 show it. This branch uses getTimeShowString rather than
            // formatTime.
            ChatBean olderBean=getData().get(position-1);

            // only show the time when the previous message is at least 180 apart
            if(item.getMsgTime()-olderBean.getMsgTime()<180L){
                holder.setVisibility(R.id.tv_chat_time,View.GONE);
            }else {
                holder.setVisibility(R.id.tv_chat_time,View.VISIBLE);
                holder.setText(R.id.tv_chat_time,item.getTimeShowString());
            }
        }

        // Both indicators are set in each direction because recycled rows keep their previous
        // visibility.
        holder.setVisibility(R.id.iv_chat_reload,item.isStateReload()?View.VISIBLE: View.GONE);
        holder.setVisibility(R.id.progressBar,item.isStateProgress()? View.VISIBLE: View.GONE);


        switch (item.getMsgType()){
            case 0: {
                holder.setText(R.id.tv_chat, item.getMsgBody());
                break;
            }
            case 2:{
                // When findEmoji returns null, the image's background is left as it was.
                ChatEmojiBean emoji= EmojiList.findEmoji(item.getMsgBody());
                if(emoji!=null) {
                    holder.setBackgroundRes(R.id.iv_chat_facial, emoji.getResId());
                }

                break;
            }
            case 1:{
                View viewLayout=holder.getImageView(R.id.iv_chat);
                // Width is duration × 30 px, clamped to the range base..5×base. With a base of 150
                // px: duration 3 gives 90, raised to 150; duration 10 gives 300; duration 40 gives
                // 1200, capped at 750.
                int bubbleWidth=item.getDuration()*30;
                if(bubbleWidth>baseBubbleWidth*5){
                    bubbleWidth=baseBubbleWidth*5;
                }
                if(bubbleWidth<baseBubbleWidth){
                    bubbleWidth=baseBubbleWidth;
                }
                viewLayout.getLayoutParams().width=bubbleWidth;


                holder.setText(R.id.tv_chat_duration,item.getDurationString());
                // The unread marker is handled only for received sound messages; own messages
                // leave that view untouched.
                if(!item.isMySend()){
                    holder.setVisibility(R.id.iv_chat_read,item.isRead()? View.GONE:View.VISIBLE);
                }
                // The play icon's drawable comes from the item, so playing state is redrawn on
                // each bind.
                holder.setBackgroundRes(R.id.iv_chat_play,item.getPlayLevelDrawableRes());
                break;
            }
            default:
                break;

        }




    }


    /**
     * Chooses the URL by sender; a null or empty URL leaves the drawee's current image in place.
     */
    private void loadAvatar(SimpleDraweeView draweeView,ChatBean bean){
        if(bean.isMySend()){
            // Only null triggers the settings lookup, so an empty string from settings is cached
            // and never re-read.
            if(myAvatarUrl ==null){
                myAvatarUrl = UserSettings.getInstance().getUserAvator();
            }
            if(!TextUtils.isEmpty(myAvatarUrl)){
                draweeView.setImageURI(Uri.parse(myAvatarUrl));
            }

        }else{
            if(!TextUtils.isEmpty(otherAvatarUrl)){
                draweeView.setImageURI(Uri.parse(otherAvatarUrl));
            }
        }
    }
}
