/*
 * Pairs an emoji's name with its drawable resource; the constructor leaves content null until the
 * Lombok setter fills it.
 */
package com.welmerel.buddy.bean.chatEmoji;

import android.support.annotation.DrawableRes;

import lombok.Data;

@Data
public class ChatEmojiBean {

    private @DrawableRes
    int resId;
    private String name;
    private String content;

    public ChatEmojiBean(String name, @DrawableRes int resId) {
        this.name = name;
        this.resId = resId;
    }

}
