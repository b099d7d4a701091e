/*
 * Carries a habit's reminder details on top of the fields inherited from HabitBean: reminder text
 * and its voice clip, an expert course with its video and cover image, a content type and a list
 * of forenotice entries.
 */
package com.welmerel.buddy.bean;

import android.os.Parcelable;

import com.welmerel.buddy.bean.habit.HabitForenoticeBean;

import java.util.List;

import lombok.Data;

@Data
public class HabitDetailBean extends HabitBean implements Parcelable {
    /**
     * 返回的提醒文案
     */
    private String respondTitle;

    /**
     * 文案内容
     */
    private String respond;

    /**
     * 文案语音url
     */
    private String respondUrl;

    /**
     * 语音类型
     */
    private Integer voiceType;

    /**
     * 语音名称
     */
    private String voiceName;

    /**
     * 提醒内容标识
     */
    private int contentId;

    /**
     * 达人课程id
     */
    private int expertContentId;

    /**
     * 达人课程名称
     */
    private String expertTitle;

    /**
     * 达人视频url
     */
    private String expertVideoUrl;

    /**
     * 进入达人课程url
     */
    private String contentUrl;

    /**
     * 达人课程标题
     */
    private String expertContentTitle;

    /**
     * 达人课程描述
     */
    private String expertContentDesc;

    /**
     * 达人视频图片url
     */
    private String expertContentImgUrl;

    /**
     * 内容类型
     */
    private int contentType;
    
    /**
     * Not initialized here, so it stays null until set.
     */
    private List<HabitForenoticeBean> forenotices;

}
