/*
 * Android Parcelable model of one habit, with scheduling, status and playback fields. Gson maps
 * the JSON key "habitTitle" to title, and Lombok @Data generates the remaining accessors. playFlag
 * selects how playTime is read: spitPlayTime parses it into the derived time and repeatDate
 * fields, which getTime, getRepeatDateShow, getPlayTimeNew and isTodayEnable then use. Only
 * getTime and getRepeatDateShow trigger that parse themselves, and only while their field is still
 * null. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.TimeUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import lombok.Data;

@Data
public class HabitBean implements Parcelable{

    // 0未完成 1进行中 2已完成
    public static final int STATUS_UNFINISH = 0;
    public static final int STATUS_PROCESS = 1;
    public static final int STATUS_FINISH = 2;

    public static final int HABIT_TYPE_REQUIED = 1; //1-必修习惯
    public static final int HABIT_TYPE_OPTIONAL = 2;    //2-选修习惯
    public static final int HABIT_TYPE_PARENT = 3;  //3-父母必修习惯
    public @interface HabitType{}

    private Long habitId; //习惯id
    private int playFlag; //计划播放标记 0--单次播放   1--周次播放 2--月次播放 3--年次播放 4--每天播放
    private int expertType;  //app_expert’1’-音频\'2’-视频\’3’-图文
    private int state; //状态 0-已停用， 1-已启用，
    private int playState;  //习惯完成状态 0未完成 1进行中 2已完成

    private boolean forenotice;
    @SerializedName("habitTitle")
    private String title;
    private String contentTitle;

    private String repeatExpression;
    private String ageRange;
    private String ability;

    private String playTime; //计划播放时间
    private String voiceTime;   //预约录音时长 如：00:01:20
    private String voiceUrl;

    private boolean special; //是否特殊习惯
    private int playStatus;//重复习惯播放状态  0-未完成全部内容，1-已完成所有内容

    /**
     * Playback position and length. getPrecent and getPlayProgress read them, and a max of 0 means
     * the length is not known yet.
     */
    private int current;
    private int max;

//--------------自定义属性--------------
    private String time;
    private String repeatDate;
    private String repeatDateShow;

    private int habitType;  //1 必修 2 选修 3 父母代劳习惯


    public HabitBean() {
    }

    /**
     * 得到播放进度百分比
     */
    public int getPrecent() {
        // Integer math truncates: current 30 and max 120 give 3000/120 = 25. A max of 0 returns 0
        // to avoid dividing by zero.
        return max==0 ? 0 : current*100/max;
    }
    public String getPlayProgress() {
        // With no known max, the right side falls back to voiceTime, or to "00:00" when voiceTime
        // is empty.
        return TimeUtils.formatDuration(current)
                +"/"+(max==0 ? (TextUtils.isEmpty(voiceTime) ? "00:00" :voiceTime): TimeUtils.formatDuration(max));
    }


    /**
     * 得到状态颜色
     */
    @ColorRes
    public int getStatusColorRes() {
        // The unfinished color is the default for disabled habits and for any playState outside 0
        // to 2.
        int res = R.color.habit_unfinish;
        if (isStateEnable()) {
            switch (playState) {
                case STATUS_UNFINISH:
                    res = R.color.habit_unfinish;
                    break;
                case STATUS_PROCESS:
                    res = R.color.red;
                    break;
                case STATUS_FINISH:
                    res = R.color.habit_finish;
                    break;
            }
        }
        return res;
    }

    /**
     * 得到状态描述
     */
    @StringRes
    public int getStatusTextRes(int fromFlag) {
        int res;
        // The "not in use" label is chosen only when state is 0 and the caller passes fromFlag 1.
        // Every other case is labeled from playState, and unknown values show as unfinished.
        if (state == HabitBean.STATUS_UNFINISH && fromFlag == 0x01) {
            res = R.string.label_habit_unuser;
        } else {
            switch (playState) {
                case STATUS_PROCESS:
                    res = R.string.label_habit_process;
                    break;
                case STATUS_FINISH:
                    res = R.string.label_habit_finish;
                    break;
                default:
                    res = R.string.label_habit_unfinish;
                    break;
            }
        }
        return res;
    }

    /**
     * 习惯是否启用
     */
    public boolean isStateEnable() {
        return state == 1;
    }

    /**
     * 得到专家类型，是否为音频
     */
    public boolean isRadio() {
        // 0x01 is plain 1, matching the audio value in the expertType field note.
        return expertType==0x01;
    }

    public boolean isFinish() {
        // 0x02 equals STATUS_FINISH.
        return playState==0x02;
    }

    /**
     * 得到日期描述 和 时间
     * 日期描述 repeatDate :
     *      单次：11-12
     * 时间格式  time：12:10
     */
    public void spitPlayTime(){
        // An empty playTime leaves time and repeatDate untouched. The lazy getters will then retry
        // the parse on every call.
        if (TextUtils.isEmpty(playTime))
            return;
        try {
            switch (getPlayFlag()){
                case 0://  0--单次播放
                    // Each parsing case first checks a minimum length, so a short string is
                    // skipped instead of throwing ParseException.
                    if(playTime.length()>=14){
                        Date parse = TimeUtils.DATE_TIME_FORMAT.parse(playTime);
                        this.repeatDate = TimeUtils.formatDate(parse); //11-12
                        this.time = TimeUtils.formatTime(parse.getTime());
                    }
                    break;
                // Weekly falls through to daily. Neither has a date part, so playTime is kept
                // whole as time and repeatDate stays null.
                case 1: //  1--周次播放
                    //周表达式(1111 1110 0) 高位开始 :周日 周一....周六
                case 4: // 4--每天播放
                    this.time = getPlayTime();
                    break;
                case 3: // 3--年次播放
                    if(playTime.length()>=7){
                        Date parse = TimeUtils.YEAR_FORMAT.parse(playTime);
                        this.repeatDate = TimeUtils.formatYearDate(parse); //12-10
                        this.time = TimeUtils.formatTime(parse.getTime());
                    }
                    break;
                case 2: // 2--月次播放
                    if(playTime.length()>=5){ //10-20
                        Date parse = TimeUtils.MONTH_FORMAT.parse(playTime);
                        // Stores only the day of the month as text. isTodayEnable parses it back
                        // with Integer.parseInt, and getRepeatDateShow wraps it in "每月…日".
                        this.repeatDate = parse.getDate()+"";
                        this.time = TimeUtils.formatTime(parse.getTime());
                    }
                    break;
            }
        } catch (ParseException e) {
            // A parse failure is printed and swallowed, leaving time and repeatDate as they were
            // before the call.
            e.printStackTrace();
        }
    }

    public String getPlayTimeNew() {
        // Weekly and daily plans show only the time. Other plans prefix repeatDate, which is
        // filled only after spitPlayTime has run.
        if (isRepeatWeek()) { //每周
            return time;
        } else if (isRepeatEeveryDay()) { //每天
            return time;
        } else
            return repeatDate + " " + time;
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    /**
     * 是否为重复的周计划
     */
    public boolean isRepeatWeek() {
        return getPlayFlag()==1;
    }

    public boolean isRepeatEeveryDay() {
        return getPlayFlag()==4;
    }

    /**
     * 得到显示的日期信息
     */
    public String getRepeatDateShow() {
        // For weekly and daily plans repeatDate stays null, so this re-parse runs on every call.
        // The result is rebuilt each time rather than read from the repeatDateShow field.
        if (repeatDate == null)
            spitPlayTime();
        return isRepeatWeek() ? TimeUtils.formatRepeatWeek(getRepeatExpression()) :
                isRepeatEeveryDay() ? AppApplication.getAppContext().getString(R.string.label_every_day) :
                        (getPlayFlag()==2 ? "每月"+repeatDate+"日" : repeatDate);
    }

    public String getTime() {
        // Parses lazily on first access. It stays null if playTime is empty or its parse fails.
        if (time == null)
            spitPlayTime();
        return time;
    }


    public boolean isTodayEnable() {
        boolean isTodayEnable = false;
        try {
            Calendar calendar = Calendar.getInstance();
            int today = 0;
            switch (getPlayFlag()) {
                case 0://  0--单次播放
                    // Compares using the same formatDate that spitPlayTime used to build
                    // repeatDate, so a one-time plan matches only on its own date.
                    isTodayEnable = TimeUtils.formatDate(new Date()).equals(repeatDate);
                    break;
                case 1: //  1--周次播放
                    //周表达式(1111 1110 0) 高位开始 :周日 周一....周六
                    today = calendar.get(Calendar.DAY_OF_WEEK); //返回星期，星期天为1，星期一为2...
                    // Index 0 is Sunday. On a Wednesday, DAY_OF_WEEK is 4, so the character at
                    // index 3 decides.
                    isTodayEnable = (getRepeatExpression().charAt(today - 1) == '1');
                    break;
                case 2: // 2--月次播放

                    today = calendar.get(Calendar.DAY_OF_MONTH); //返回号 1-31
                    // A null or non-numeric repeatDate throws here. The catch below turns that
                    // into false.
                    isTodayEnable = Integer.parseInt(repeatDate) == today;
                    break;
                case 3: // 3--年次播放
                    // Yearly plans match when today's month and day, formatted like repeatDate,
                    // are equal to it.
                    isTodayEnable = TimeUtils.formatYearDate(new Date()).equals(repeatDate);
                    break;
                case 4: // 4--每天播放
                    isTodayEnable = true;
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            isTodayEnable = false;
        }
        return isTodayEnable;
    }

    public String getPlayTime() {
        return playTime;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        // habitId goes through writeValue so it can be null.
        dest.writeValue(this.habitId);
        dest.writeInt(this.playFlag);
        dest.writeInt(this.expertType);
        dest.writeInt(this.state);
        dest.writeInt(this.playState);
        // Booleans are stored as one byte, 1 or 0. Any nonzero byte reads back as true.
        dest.writeByte(this.forenotice ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.contentTitle);
        dest.writeString(this.repeatExpression);
        dest.writeString(this.ageRange);
        dest.writeString(this.ability);
        dest.writeString(this.playTime);
        dest.writeString(this.voiceTime);
        dest.writeString(this.voiceUrl);
        dest.writeByte(this.special ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playStatus);
        dest.writeInt(this.current);
        dest.writeInt(this.max);
        dest.writeString(this.time);
        dest.writeString(this.repeatDate);
        dest.writeString(this.repeatDateShow);
        dest.writeInt(this.habitType);
    }

    protected HabitBean(Parcel in) {
        this.habitId = (Long) in.readValue(Long.class.getClassLoader());
        this.playFlag = in.readInt();
        this.expertType = in.readInt();
        this.state = in.readInt();
        this.playState = in.readInt();
        this.forenotice = in.readByte() != 0;
        this.title = in.readString();
        this.contentTitle = in.readString();
        this.repeatExpression = in.readString();
        this.ageRange = in.readString();
        this.ability = in.readString();
        this.playTime = in.readString();
        this.voiceTime = in.readString();
        this.voiceUrl = in.readString();
        this.special = in.readByte() != 0;
        this.playStatus = in.readInt();
        this.current = in.readInt();
        this.max = in.readInt();
        this.time = in.readString();
        this.repeatDate = in.readString();
        this.repeatDateShow = in.readString();
        this.habitType = in.readInt();
    }

    public static final Parcelable.Creator<HabitBean> CREATOR = new Parcelable.Creator<HabitBean>() {
        @Override
        public HabitBean createFromParcel(Parcel source) {
            return new HabitBean(source);
        }

        @Override
        public HabitBean[] newArray(int size) {
            return new HabitBean[size];
        }
    };
}
