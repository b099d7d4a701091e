/*
 * Draws the rows of a group chat from a list the screen owns and keeps changing. Each row's look
 * comes from the message plus three pieces of adapter state: the ids being sent, the ids
 * retracted, and the one voice being played. getView sets the time line, the side, the avatar and
 * the sending state, and then bindContent fills the bubble by content type. Because rows are
 * recycled, each bind resets every view it may have changed before. Taps and long presses are
 * passed back to the screen through OnResendListener and OnItemLongClickListener.
 */
package jiguang.chat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;
import com.welmerel.buddy.utils.ActivityLauncher;
import com.welmerel.buddy.utils.BitmapUtils;
import com.welmerel.buddy.utils.ImageLoader;
import com.welmerel.buddy.utils.TimeUtils;
import com.welmerel.buddy.utils.emoji.EmojiList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jiguang.chat.utils.ChatUtils;

/**
 * Message rows of a group conversation, in the order of the list given to setMessages. Own
 * messages sit on the right with their sending state; a retracted message is replaced by a one-line
 * notice. Long-pressing a bubble reports the row and the bubble view.
 */
public class MessageAdapter extends BaseAdapter {

    /**
     * A time line is shown above a message more than five minutes after the one before it.
     */
    private static final long TIME_GAP_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final LayoutInflater inflater;
    private final OnItemLongClickListener longClickListener;
    private OnResendListener resendListener;
    /**
     * Replaced by the screen's own list in setMessages. The empty list only covers the time before
     * that call.
     */
    private List<Message> messages = new ArrayList<>();
    /**
     * Local ids of own messages whose send has not finished, and of retracted messages.
     */
    private final Set<Integer> sendingIds = new HashSet<>();
    private final Set<Integer> retractedIds = new HashSet<>();
    private MediaPlayer mediaPlayer;
    /**
     * Local id of the voice message now loading or playing, or -1 when none is. bindContent
     * compares it with each voice row to choose the label.
     */
    private int playingId = -1;

    /**
     * The rows take everything they show from the messages themselves, so the conversation they
     * belong to is not kept.
     */
    public MessageAdapter(Activity activity, Conversation conversation, OnItemLongClickListener longClickListener) {
        this.activity = activity;
        this.longClickListener = longClickListener;
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * The list is kept, not copied: the screen adds to it and calls notifyDataSetChanged.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Returns null for a position outside the list, which the screen's long-press handler checks.
     */
    public Message getMessage(int position) {
        if (position < 0 || position >= messages.size()) {
            return null;
        }
        return messages.get(position);
    }

    /**
     * After a retract: the row stays and reads "你撤回了一条消息".
     */
    public void removeItem(Message message) {
        retractedIds.add(message.getId());
        notifyDataSetChanged();
    }

    /**
     * After a delete: the row goes.
     */
    public void deleteItem(Message message) {
        // Removes the message from the list the screen shares, so the screen sees the removal too.
        messages.remove(message);
        notifyDataSetChanged();
    }

    /**
     * Marks an own message as being sent, until setSendFinished.
     */
    public void setSending(Message message) {
        sendingIds.add(message.getId());
        notifyDataSetChanged();
    }

    /**
     * Once the mark is gone, an own message that still has no server id shows the resend button.
     */
    public void setSendFinished(Message message) {
        sendingIds.remove(message.getId());
        notifyDataSetChanged();
    }

    public void setOnResendListener(OnResendListener resendListener) {
        this.resendListener = resendListener;
    }

    /**
     * Stops a playing voice message; call it when the screen closes.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Resetting playingId drops the "[播放中]" label at the next bind.
        playingId = -1;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is none to reuse. A reused row brings its holder
        // in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_message, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Message message = messages.get(position);

        // time line
        Message previous = position > 0 ? messages.get(position - 1) : null;
        // The first row always shows the time. Example: after a message at 10:00, one at 10:06
        // gets a time line and one at 10:04 does not. abs keeps the check working when create
        // times are out of order.
        if (previous == null || Math.abs(message.getCreateTime() - previous.getCreateTime()) > TIME_GAP_MS) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(TimeUtils.formatChatTime(message.getCreateTime()));
        } else {
            holder.tvTime.setVisibility(View.GONE);
        }

        boolean isSend = message.getDirect() == MessageDirect.send;
        // A retracted row shows only the notice and returns before the avatar, state and content
        // are bound.
        if (retractedIds.contains(message.getId())) {
            holder.layoutRow.setVisibility(View.GONE);
            holder.tvRetract.setVisibility(View.VISIBLE);
            holder.tvRetract.setText(isSend ? "你撤回了一条消息" : getShownName(message.getFromUser()) + "撤回了一条消息");
            return convertView;
        }
        holder.tvRetract.setVisibility(View.GONE);
        holder.layoutRow.setVisibility(View.VISIBLE);

        // side: own messages on the right without a name
        holder.layoutRow.setGravity(isSend ? Gravity.END : Gravity.START);
        holder.ivAvatar.setVisibility(isSend ? View.GONE : View.VISIBLE);
        holder.ivMyAvatar.setVisibility(isSend ? View.VISIBLE : View.GONE);
        holder.tvName.setVisibility(isSend ? View.GONE : View.VISIBLE);
        holder.tvName.setText(getShownName(message.getFromUser()));
        bindAvatar(isSend ? holder.ivMyAvatar : holder.ivAvatar, message);

        // sending state: a sent message has a server id; one without it that is not being sent
        // failed and can be sent again
        boolean sent = !isSend || message.getServerMessageId() != 0;
        // Example: an own message with server id 0 that is in sendingIds shows the spinner, and
        // the same message outside the set shows the resend button.
        boolean sending = !sent && sendingIds.contains(message.getId());
        holder.pbSending.setVisibility(sending ? View.VISIBLE : View.GONE);
        holder.ibResend.setVisibility(!sent && !sending ? View.VISIBLE : View.GONE);
        // The listener is set again on each bind, so it always holds this row's position and
        // message.
        holder.ibResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (resendListener != null) {
                    resendListener.onResend(position, message);
                }
            }
        });

        bindContent(holder, message);

        holder.layoutBubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onItemLongClick(position, v);
                }
                // Returning true consumes the long press, so the bubble's click does not fire as
                // well.
                return true;
            }
        });
        return convertView;
    }

    private void bindContent(ViewHolder holder, final Message message) {
        MessageContent content = message.getContent();
        // Resets what earlier binds of a recycled row may have left: the text shown, the picture
        // hidden and no click handler.
        holder.tvContent.setVisibility(View.VISIBLE);
        holder.ivPicture.setVisibility(View.GONE);
        holder.tvContent.setMaxWidth(ChatUtils.getMaxBubbleWidth());
        holder.layoutBubble.setOnClickListener(null);
        switch (message.getContentType()) {
            case text:
                String emojiName = content.getStringExtra(ChatUtils.EXTRA_EMOJI);
                // An emoji name that EmojiList cannot find gives null, and the message falls
                // through to the share check or plain text.
                ChatEmojiBean emoji = emojiName == null ? null : EmojiList.findEmoji(emojiName);
                if (emoji != null) {
                    // an emoji message is its picture only
                    holder.tvContent.setVisibility(View.GONE);
                    holder.ivPicture.setVisibility(View.VISIBLE);
                    holder.ivPicture.setImageResource(emoji.getResId());
                } else if (content.getStringExtra(ChatUtils.EXTRA_SHARE_TYPE) != null) {
                    bindShare(holder, content, ((TextContent) content).getText());
                } else {
                    holder.tvContent.setText(((TextContent) content).getText());
                }
                break;
            case image:
                holder.tvContent.setVisibility(View.GONE);
                holder.ivPicture.setVisibility(View.VISIBLE);
                // The placeholder shows until the picture has loaded.
                ImageLoader.loadImage(activity, holder.ivPicture, picturePath(message), R.mipmap.img_progress_empty);
                holder.layoutBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPictures(message);
                    }
                });
                break;
            case voice:
                final VoiceContent voiceContent = (VoiceContent) content;
                boolean playing = playingId == message.getId();
                holder.tvContent.setText((playing ? "[播放中] " : "[语音] ") + voiceContent.getDuration() + "''");
                holder.layoutBubble.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        playVoice(message, voiceContent);
                    }
                });
                break;
            case file:
                FileContent fileContent = (FileContent) content;
                // A file message with the "video" extra is labelled as a short video, and any
                // other file as a file.
                holder.tvContent.setText((content.getStringExtra("video") != null ? "[小视频] " : "[文件] ") + fileContent.getFileName());
                break;
            default:
                // Other content types show the digest text from ChatUtils.
                holder.tvContent.setText(ChatUtils.getMessageDigest(message));
                break;
        }
    }

    private static String picturePath(Message message) {
        ImageContent imageContent = (ImageContent) message.getContent();
        // The local path is used when there is one, as for pictures sent from this device.
        // Otherwise the media id is used.
        return !TextUtils.isEmpty(imageContent.getLocalPath()) ? imageContent.getLocalPath() : imageContent.getMediaID();
    }

    /**
     * The chat's pictures full screen, from the tapped one.
     */
    private void openPictures(Message tapped) {
        ArrayList<String> pictures = new ArrayList<>();
        int index = 0;
        // Messages are matched by identity. Example: pictures in rows 2, 5 and 9 and a tap on row
        // 9 give index 2. If the tapped message is not in the list, the index stays 0.
        for (Message message : messages) {
            if (message.getContentType() == ContentType.image) {
                if (message == tapped) {
                    index = pictures.size();
                }
                pictures.add(picturePath(message));
            }
        }
        ActivityLauncher.openImageViewer(activity, pictures, index);
    }

    /**
     * A shared article, story or activity: its title, description and picture; a tap opens it by
     * the share type (1 news, 3 activity, 2 and 5 are already origin types).
     */
    private void bindShare(ViewHolder holder, MessageContent content, String title) {
        String desc = content.getStringExtra(ChatUtils.EXTRA_SHARE_DESC);
        holder.tvContent.setText("[分享] " + title + (TextUtils.isEmpty(desc) ? "" : "\n" + desc));
        String image = content.getStringExtra(ChatUtils.EXTRA_SHARE_IMAGE);
        if (!TextUtils.isEmpty(image)) {
            holder.ivPicture.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(activity, holder.ivPicture, image, R.mipmap.logo);
        }
        // A missing or non-numeric type gives 0, which matches no case, so a tap then does
        // nothing.
        final int shareType = parseInt(content.getStringExtra(ChatUtils.EXTRA_SHARE_TYPE));
        final long shareId = parseInt(content.getStringExtra(ChatUtils.EXTRA_SHARE_ID));
        holder.layoutBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (shareType) {
                    case 1:
                        ActivityLauncher.openNewsDetail(activity, (int) shareId);
                        break;
                    case 3:
                        ActivityLauncher.openActivitiesDetailById(activity, (int) shareId);
                        break;
                    case 2:
                    case 5:
                        ActivityLauncher.openByOriginType(activity, shareType, shareId);
                        break;
                }
            }
        });
    }

    /**
     * Integer.parseInt also throws NumberFormatException for null, so a missing extra gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A tap on the playing message stops it; a tap on another one plays that one instead. Sent
     * voice plays from the local file, received voice from its URL.
     */
    private void playVoice(Message message, VoiceContent content) {
        // This is read before releasePlayer, because releasePlayer resets playingId.
        boolean wasPlaying = playingId == message.getId();
        releasePlayer();
        if (!wasPlaying) {
            String source = !TextUtils.isEmpty(content.getLocalPath()) ? content.getLocalPath() : content.getMediaID();
            if (TextUtils.isEmpty(source)) {
                return;
            }
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(source);
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        releasePlayer();
                        notifyDataSetChanged();
                    }
                });
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // prepareAsync does not block, so playback starts here once the source is
                        // ready.
                        mp.start();
                    }
                });
                // A source that fails to load now reports here, not as an IOException.
                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        releasePlayer();
                        notifyDataSetChanged();
                        Toast.makeText(activity, "语音播放失败", Toast.LENGTH_SHORT).show();
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });
                mediaPlayer.prepareAsync();
                // playingId is set while the source is still loading, so the row reads "[播放中]"
                // from the tap onward.
                playingId = message.getId();
            } catch (IOException e) {
                e.printStackTrace();
                releasePlayer();
                Toast.makeText(activity, "语音播放失败", Toast.LENGTH_SHORT).show();
            }
        }
        // Rebinds the rows so the old and new voice rows update their labels.
        notifyDataSetChanged();
    }

    /**
     * Avatars arrive asynchronously; the tag keeps a late result out of a recycled row.
     */
    private void bindAvatar(final ImageView imageView, Message message) {
        final int id = message.getId();
        // The tag holds this message's id, and the default head shows until the avatar arrives.
        imageView.setTag(id);
        imageView.setImageResource(R.mipmap.img_default_user_head);
        message.getFromUser().getAvatarBitmap(new GetAvatarBitmapCallback() {
            @Override
            public void gotResult(int i, String s, Bitmap bitmap) {
                // The tag is a boxed Integer, so it is compared with equals against a boxed id.
                if (i == 0 && Integer.valueOf(id).equals(imageView.getTag())) {
                    imageView.setImageBitmap(BitmapUtils.toAvatar(bitmap));
                }
            }
        });
    }

    /**
     * As the member list shows names: a user without a nickname is "伙伴" and the user name.
     */
    private static String getShownName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        String name = userInfo.getDisplayName();
        // Example: a user named "abc" without a nickname, whose display name equals the user name,
        // is shown as "伙伴abc". A null user gives an empty name.
        return name.equals(userInfo.getUserName()) ? "伙伴" + name : name;
    }

    static class ViewHolder {
        TextView tvTime;
        TextView tvRetract;
        LinearLayout layoutRow;
        ImageView ivAvatar;
        ImageView ivMyAvatar;
        ImageButton ibResend;
        ProgressBar pbSending;
        LinearLayout layoutBubble;
        TextView tvName;
        TextView tvContent;
        ImageView ivPicture;

        /**
         * Views are looked up once per inflated row and then reused through the tag.
         */
        ViewHolder(View view) {
            tvTime = view.findViewById(R.id.jmui_send_time_txt);
            tvRetract = view.findViewById(R.id.jmui_retract_tv);
            layoutRow = view.findViewById(R.id.layout_msg_row);
            ivAvatar = view.findViewById(R.id.jmui_avatar_iv);
            ivMyAvatar = view.findViewById(R.id.jmui_my_avatar_iv);
            ibResend = view.findViewById(R.id.jmui_fail_resend_ib);
            pbSending = view.findViewById(R.id.jmui_sending_pb);
            layoutBubble = view.findViewById(R.id.layout_msg_bubble);
            tvName = view.findViewById(R.id.jmui_display_name_tv);
            tvContent = view.findViewById(R.id.jmui_msg_content);
            ivPicture = view.findViewById(R.id.jmui_picture_iv);
        }
    }

    public interface OnItemLongClickListener {
        /**
         * The bubble view is passed along so the screen can place its menu on it.
         */
        void onItemLongClick(int position, View view);
    }

    public interface OnResendListener {
        /**
         * The position is the one captured at the row's last bind.
         */
        void onResend(int position, Message message);
    }
}
