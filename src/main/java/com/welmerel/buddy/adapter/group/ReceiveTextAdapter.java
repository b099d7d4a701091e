/*
 * Shows the received text messages from a chat history that contain a search keyword, with time,
 * sender name and avatar. setKeyword must be called before rows bind, because fillData tests each
 * text against it. Rows for non-text messages, or for texts without the keyword, are set to GONE
 * rather than removed from the data.
 */
package com.welmerel.buddy.adapter.group;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.BitmapUtils;
import com.welmerel.buddy.utils.TimeUtils;

public class ReceiveTextAdapter extends BGARecyclerViewAdapter<Message> {

    private String keyword;

    public ReceiveTextAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.jmui_histroy_chat_item_receive_text);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper helper, int position, Message item) {
        // Non-text messages fall to the else branch and are hidden.
        if(item.getContentType() == ContentType.text) {
            final TextContent textContent = (TextContent) item.getContent();
            final TextContent textContent1 = (TextContent) item.getContent();
            // This is a case-sensitive substring match: the keyword "hi" matches "this" but not
            // "Hi".
            if (textContent1.getText().contains(keyword)){
                helper.setVisibility(R.id.layout_item,View.VISIBLE);
            }else{
                helper.setVisibility(R.id.layout_item,View.GONE);
                // Returning here leaves the hidden row's other views untouched.
                return;
            }
            helper.setText(R.id.jmui_send_time_txt,TimeUtils.formatChatTime(item.getCreateTime()));
            helper.setText(R.id.jmui_msg_content,textContent.getText());

            final UserInfo userInfo = item.getFromUser();
            // The display name is used when present; an empty one falls back to the nickname.
            if (!TextUtils.isEmpty(userInfo.getDisplayName())) {
                helper.setText(R.id.jmui_display_name_tv,userInfo.getDisplayName());
            } else {
                helper.setText(R.id.jmui_display_name_tv,userInfo.getNickname());
            }
            final Message boundItem = item;
            final View avatarView = helper.getView(R.id.jmui_avatar_iv);
            // Tagging the avatar view with the message lets the callback drop a bitmap that
            // arrives after the row was rebound to another message.
            avatarView.setTag(boundItem);
            item.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
                @Override
                public void gotResult(int i, String s, Bitmap bitmap) {
                    if (avatarView.getTag() != boundItem) {
                        return;
                    }
                    // Code 0 means the avatar loaded; any other code shows the default head image.
                    if (i == 0) {
                        helper.setImageBitmap(R.id.jmui_avatar_iv,BitmapUtils.toAvatar(bitmap));
                    } else {
                        helper.setImageResource(R.id.jmui_avatar_iv,R.mipmap.img_default_user_head);
                    }
                }
            });

        }else{
            helper.setVisibility(R.id.layout_item,View.GONE);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
