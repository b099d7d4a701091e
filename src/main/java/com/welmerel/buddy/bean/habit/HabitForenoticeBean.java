/*
 * Holds one item's audio playback fields and derives a whole-number percentage and a progress
 * label from current and max.
 */
package com.welmerel.buddy.bean.habit;

import android.text.TextUtils;

import com.welmerel.buddy.utils.TimeUtils;

import lombok.Data;

@Data
public class HabitForenoticeBean {
    private String contenTitle;
    private String playDate;
    private String voiceTime;
    private String voiceUrl;
    private int playStatus;
    private int current;
    private int max;

    /**
     * Integer percent guarded against max 0; e.g. current 30, max 120 gives 25.
     */
    public int getPrecent(){
        return max==0?0:current*100/max;
    }

    public String getPlayProgress(){
        return TimeUtils.formatTime(current) + "/" + (max == 0 ? (TextUtils.isEmpty(voiceTime) ? "00:00" : voiceTime) : TimeUtils.formatTime(max));
    }
}
