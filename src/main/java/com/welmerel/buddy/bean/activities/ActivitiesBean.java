/*
 * Holds one home-screen activity, with Lombok supplying accessors, and decides from its own
 * timestamps whether the activity is running and whether its popup should appear again. It travels
 * between Android components as a Parcelable, so writeToParcel and the Parcel constructor must
 * handle the same fields in the same order, and CREATOR links them.
 */
package com.welmerel.buddy.bean.activities;

import android.os.Parcel;
import android.os.Parcelable;

import com.welmerel.buddy.utils.AppUtils;

import lombok.Data;

/**
 * <p>描述：首页活动实体类</p>
 */
@Data
public class ActivitiesBean implements Parcelable {
    int actId;                 //活动id
    String title;              //标题：标题
    long currentTime;          //当前时间：服务器时间，可判定当前时间是否在活动期间
    long startTime;            //开始时间
    long endTime;              //结束时间
    String actUrl;             //活动详情：http请求地址
    String desc;               //副标题：副标题
    String bigImgUrl;          //大图：大图地址
    boolean isSkip;            //是否可点
    int origin;                //弹窗位置
    long contId;               //第三方key
    String imgUrl;             //小图地址
    int frequency;             //显示频率
    long lastShowTime;         //最新的一次弹窗时间

    /**
     * Both bounds are exclusive, so a currentTime equal to startTime or endTime counts as outside
     * the activity.
     */
    public boolean isInActivityTime() {
        return currentTime > startTime && currentTime < endTime;
    }

    /**
     * Sets only the display fields; times, frequency and flags stay zero or false, so isNeedShow
     * gives true and isInActivityTime gives false.
     */
    public ActivitiesBean(String title, String actUrl, String desc, String imgUrl) {
        this.title = title;
        this.actUrl = actUrl;
        this.desc = desc;
        this.imgUrl = imgUrl;
    }

    public String getBigImgUrlThum(){
        return AppUtils.getThumbnailUrl(bigImgUrl);
    }

    /**
     * 是否需要展示运营活动
     */

    public boolean isNeedShow(){
        // A lastShowTime of 0 means no earlier popup, so the popup shows; a frequency of 0 after a
        // popup hides it for good. With lastShowTime 1000, frequency 2 and currentTime 8000, 1000
        // + 7200 = 8200 is not yet passed, so it stays hidden until currentTime exceeds 8200.
        boolean isNeedShow = true;
        if(lastShowTime!=0){
            if(frequency==0) {
                isNeedShow = false;
            }else{
                //上次显示时间+频率*3600>=当前时间，则不显示，否则显示
                if( currentTime<= lastShowTime+ frequency *3600 ){
                    isNeedShow = false;
                }
            }
        }
        return  isNeedShow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format that the Parcel constructor reads back, so
        // adding or moving a field means changing both.
        dest.writeInt(this.actId);
        dest.writeString(this.title);
        dest.writeLong(this.currentTime);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeString(this.actUrl);
        dest.writeString(this.desc);
        dest.writeString(this.bigImgUrl);
        dest.writeByte(this.isSkip ? (byte) 1 : (byte) 0);
        dest.writeInt(this.origin);
        dest.writeLong(this.contId);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.frequency);
        dest.writeLong(this.lastShowTime);
    }

    protected ActivitiesBean(Parcel in) {
        this.actId = in.readInt();
        this.title = in.readString();
        this.currentTime = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.actUrl = in.readString();
        this.desc = in.readString();
        this.bigImgUrl = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 written for isSkip.
        this.isSkip = in.readByte() != 0;
        this.origin = in.readInt();
        this.contId = in.readLong();
        this.imgUrl = in.readString();
        this.frequency = in.readInt();
        this.lastShowTime = in.readLong();
    }

    public static final Creator<ActivitiesBean> CREATOR = new Creator<ActivitiesBean>() {
        @Override
        public ActivitiesBean createFromParcel(Parcel source) {
            return new ActivitiesBean(source);
        }

        @Override
        public ActivitiesBean[] newArray(int size) {
            return new ActivitiesBean[size];
        }
    };
}
