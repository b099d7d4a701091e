/*
 * Lazily builds one shared static list of sixteen emoji beans, each pairing a string name "0" to
 * "15" with a mipmap drawable, and looks beans up by name. findEmoji triggers the same lazy build
 * as getEmojiList, so either may be called first. The list is built once, and every later call
 * returns that same instance, so a caller that changes it changes it for all callers.
 */
package com.welmerel.buddy.utils.emoji;

import com.welmerel.buddy.R;
import com.welmerel.buddy.bean.chatEmoji.ChatEmojiBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmojiList {

    private static List<ChatEmojiBean> emojiList;
    public static List<ChatEmojiBean> getEmojiList(){

        // Filled only on the first call. Names follow list position, so index i holds the name
        // String.valueOf(i), pointing at drawable emoji_(i+1).
        if(emojiList == null){
            emojiList=new ArrayList<ChatEmojiBean>();
            emojiList.add(new ChatEmojiBean("0", R.mipmap.emoji_1));
            emojiList.add(new ChatEmojiBean("1", R.mipmap.emoji_2));
            emojiList.add(new ChatEmojiBean("2", R.mipmap.emoji_3));
            emojiList.add(new ChatEmojiBean("3", R.mipmap.emoji_4));
            emojiList.add(new ChatEmojiBean("4", R.mipmap.emoji_5));
            emojiList.add(new ChatEmojiBean("5", R.mipmap.emoji_6));
            emojiList.add(new ChatEmojiBean("6", R.mipmap.emoji_7));
            emojiList.add(new ChatEmojiBean("7", R.mipmap.emoji_8));
            emojiList.add(new ChatEmojiBean("8", R.mipmap.emoji_9));
            emojiList.add(new ChatEmojiBean("9", R.mipmap.emoji_10));
            emojiList.add(new ChatEmojiBean("10", R.mipmap.emoji_11));
            emojiList.add(new ChatEmojiBean("11", R.mipmap.emoji_12));
            emojiList.add(new ChatEmojiBean("12", R.mipmap.emoji_13));
            emojiList.add(new ChatEmojiBean("13", R.mipmap.emoji_14));
            emojiList.add(new ChatEmojiBean("14", R.mipmap.emoji_15));
            emojiList.add(new ChatEmojiBean("15", R.mipmap.emoji_16));

        }

        return emojiList;
    }
    public static ChatEmojiBean findEmoji(String name){

        // Makes sure the list exists before scanning it, since findEmoji may be the first call
        // made.
        if(emojiList == null){
            getEmojiList();
        }

        // Linear scan comparing each bean's name with equals. A name outside "0" to "15", for
        // example "16", matches nothing and the method returns null, so callers must handle null.
        Iterator<ChatEmojiBean> iterator = emojiList.iterator();
        while(iterator.hasNext()){
            ChatEmojiBean bean = iterator.next();
            if(bean.getName().equals(name)){
                return bean;
            }
        }
        return null;
    }
}
