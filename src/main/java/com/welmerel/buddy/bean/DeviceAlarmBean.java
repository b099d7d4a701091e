/*
 * Models a device alarm and derives its display date and time from the raw alarmTime string
 * according to repeatFlag. spitPlayTime splits alarmTime into repeatDate and time. getTime and
 * getRepeatDateShow call it lazily while their field is still null, and getAlarmTimeNew joins the
 * parts again. Every field, derived ones and the nested ring included, goes to and from a Parcel
 * in one fixed order.
 */
package com.welmerel.buddy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.welmerel.buddy.AppApplication;
import com.welmerel.buddy.R;
import com.welmerel.buddy.utils.TimeUtils;

import java.text.ParseException;
import java.util.Date;

import lombok.Data;

@Data
public class DeviceAlarmBean implements Parcelable {

    private Integer id;
    private String name;
    private String alarmTime;               // 时间 按repeatFlag拆分
    private int state;
    /**
     * Selects the alarmTime layout: 0 is full date and time, 1 and 4 are time only, 2 is day of
     * month and time, and 3 is month, day and time. For display, 1 formats weekdays from
     * repeatExpression and 4 shows the every-day label.
     */
    private int repeatFlag;
    private String repeatExpression;
    private AlarmRingBean ring;
    private String time;                    // 时间
    private String repeatDate;              // 拆分出的日期部分
    private String repeatDateShow;           // 后期显示的 跟repeatFlag有关

    /***
     * 分开 时间  根据repeatFlag
     */
    public void spitPlayTime() {
        // A null or empty alarmTime leaves repeatDate and time untouched, so the lazy getters call
        // again on the next request.
        if (!TextUtils.isEmpty(alarmTime)) {
            try {
                Date date;
                switch (repeatFlag) {
                    case 0:
                        // Each length check skips strings too short for its pattern rather than
                        // parsing them; a short value leaves both fields null.
                        if (alarmTime.length() >= 14) {
                            date = TimeUtils.DATE_TIME_FORMAT.parse(alarmTime);
                            repeatDate = TimeUtils.formatDate(date);
                            time = TimeUtils.formatTime(date.getTime());
                        }
                        break;
                    case 1:
                        time = alarmTime;
                        break;
                    case 2:
                        if (alarmTime.length() >= 5) {
                            date = TimeUtils.DAY_TIME_FORMAT.parse(alarmTime);
                            // Date.getDate is the day of the month, so a parsed day 5 gives "5",
                            // which getRepeatDateShow shows as 每月5日.
                            repeatDate = (date.getDate() + "");
                            time = TimeUtils.formatTime(date.getTime());
                        }
                        break;
                    case 3:
                        if (alarmTime.length() >= 7) {
                            date = TimeUtils.MONTH_DAY_TIME_FORMAT.parse(alarmTime);
                            repeatDate = TimeUtils.formatMonthDay(date);
                            time = TimeUtils.formatTime(date.getTime());
                        }
                        break;
                    case 4:
                        time = alarmTime;
                        break;
                    default:
                        break;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }


    public String getAlarmTimeNew() {
        // Reads the fields directly without the lazy split, so spitPlayTime or getTime must run
        // first. For flags 1 and 4 only time is returned; otherwise repeatDate and time are joined
        // by a space.
        return repeatFlag == 1 ? time : repeatFlag == 4 ? time : (repeatDate + " " + time);
    }

    public String getRepeatDate() {
        return repeatDate;
    }

    public String getRepeatDateShow() {
        // repeatDate stays null for flags 1 and 4, so those flags re-run spitPlayTime on every
        // call. Those branches only copy alarmTime into time.
        if (repeatDate == null)
            spitPlayTime();
        return repeatFlag == 1 ? TimeUtils.formatWeekDays(repeatExpression) : repeatFlag == 4 ?
                AppApplication.getInstance().getString(R.string.label_every_day)
                : repeatFlag == 2 ? ("每月" + repeatDate + "日") : repeatDate;
    }

    public String getTime() {
        if (time == null)
            spitPlayTime();
        return time;
    }

    public boolean isStateEnable() {
        return state == 1;
    }

    public boolean isRepeatEveryDay() {
        return repeatFlag == 4;
    }

    public boolean isRepeatWeek() {
        return repeatFlag == 1;
    }


    public DeviceAlarmBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.alarmTime);
        dest.writeInt(this.state);
        dest.writeInt(this.repeatFlag);
        dest.writeString(this.repeatExpression);
        dest.writeParcelable(this.ring, flags);
        dest.writeString(this.time);
        dest.writeString(this.repeatDate);
        dest.writeString(this.repeatDateShow);
    }

    protected DeviceAlarmBean(Parcel in) {
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.name = in.readString();
        this.alarmTime = in.readString();
        this.state = in.readInt();
        this.repeatFlag = in.readInt();
        this.repeatExpression = in.readString();
        this.ring = in.readParcelable(AlarmRingBean.class.getClassLoader());
        this.time = in.readString();
        this.repeatDate = in.readString();
        this.repeatDateShow = in.readString();
    }

    public static final Creator<DeviceAlarmBean> CREATOR = new Creator<DeviceAlarmBean>() {
        @Override
        public DeviceAlarmBean createFromParcel(Parcel source) {
            return new DeviceAlarmBean(source);
        }

        @Override
        public DeviceAlarmBean[] newArray(int size) {
            return new DeviceAlarmBean[size];
        }
    };
}
